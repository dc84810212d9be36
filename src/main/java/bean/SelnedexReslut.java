package bean;

/**
 * The server's reply: status 200 with data is a success; otherwise message says why.
 */
public class SelnedexReslut<T> {
	private int status;
	private String message;
	private T data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(T data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "SelnedexReslut{status=" + status + ", message='" + message + "', data=" + data + '}';
	}
}
