/*
 * The homework basket of a textbook (book-publish-bag/show), kept by the arrange screen.
 */
package unnamed;

public class TaskBasketDetail {
}
