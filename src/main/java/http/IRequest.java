package http;

import java.util.Map;

/**
 * Read once in the AsyncBaseRunnable constructor. Later changes to the request do not affect an
 * existing task.
 */
public interface IRequest {

    /**
     * @return 请求URL
     */
    String getUrl();

    /**
     * 填充参数
     * @param params
     */
    void fillParams(Map<String, String> params);
}
