/*
 * Holds a parsed API reply: status code, a ResponseData payload and a message.
 */
package cn.ixmevo.yudao.module.pms.job.httpEntity;

public class ApiResponse {
    public int code;
    public ResponseData data;
    public String message;
}
