/*
 * One analysed topic of a homework task: the same answer as a competition's topic analysis.
 */
package unnamed;

public class WorkSetTopicAnalysis extends TopicItem {
}
