/*
 * A marketing pop-up (no caller reads it).
 */
package unnamed;

public class PopupMarket {
}
