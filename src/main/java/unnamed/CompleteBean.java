/*
 * One student's completion of a holiday task (holiday/submit).
 */
package unnamed;

public class CompleteBean {
}
