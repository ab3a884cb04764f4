/*
 * A student's VIP purchase record (student/vip).
 */
package unnamed;

/**
 * All four fields stay as the strings the server sent. Nothing is parsed, and VipHistoryAdapter
 * shows them verbatim.
 */
public class VipRecord {
    private String productName;
    private String price;
    private String payTime;
    private String validity;

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getValidity() {
        return validity;
    }
}
