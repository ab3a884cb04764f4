/*
 * Analysis of one topic of a homework task (no caller reads it).
 */
package unnamed;

public class WorkSetTopicAnalysis {
}
