/*
 * Envelope of the AI server answers: {"status": 1 on success, "message": String, "data": T}.
 */
package unnamed;

public class AiResponse<T> {
    public int status;
    public String message;
    public T data;
}
