/*
 * The select screen as the basket callbacks reach it: it ends its edit once the choice is stored
 * (completeSubmit) or the practice removed (completeSubmitAndExit).
 */
package unnamed;

public interface SubmitScreen {
    void completeSubmit();

    void completeSubmitAndExit();
}
