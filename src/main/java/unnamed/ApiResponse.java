/*
 * Envelope of the app's server answers: {"status": "success" | other, "code": int, "message":
 * String, "data": T}. BaseRepository emits data when status is "success".
 */
package unnamed;

public class ApiResponse<T> {
    public String status;
    public int code;
    public String message;
    public T data;
}
