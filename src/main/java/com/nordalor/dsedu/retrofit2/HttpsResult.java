/*
 * Holds one decoded API response like HttpResult, except that the second payload has its own type
 * H while the first and third share T. Every outcome check reads resultCode except isFailed, which
 * reads status. Equality and hashing cover only resultCode, result and resultMsg.
 */
package com.nordalor.dsedu.retrofit2;

public class HttpsResult <T,H> {
    private int resultCode;
    private T result;//服务器返回的数据
    /**
     * result2, result3, error and status have no setters here, so they are filled only when the
     * converter populates fields directly.
     */
    private H result2;
    private T result3;
    private String resultMsg;

    private String error;
    private int status;

    public HttpsResult(int resultCode, T result, String resultMsg) {
        this.resultCode = resultCode;
        this.result = result;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public T getData() {
        return result;
    }
    public H getData2() {
        return result2;
    }
    public T getData3() {
        return result3;
    }


    public void setData(T result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return resultMsg;
    }

    public void setErrorMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }


    /**
     * 请求接口成功
     */
    public boolean isSuccess() {
        // Either of two business success codes counts as success.
        return BusinessStatusCodeEnum.SUCCESS_OK.getValue() == resultCode ||
                BusinessStatusCodeEnum.SUCCESS_OK_1.getValue() == resultCode;
    }

    /**
     * 密钥过期
     */
    public boolean isExpired() {
        return BusinessStatusCodeEnum.TOKEN_EXPIRED.getValue() == resultCode;
    }

    /**
     * 密钥错误
     */
    public boolean isError() {
        // Both a token error and a permissions error make this true.
        return BusinessStatusCodeEnum.TOKEN_ERROR.getValue() == resultCode ||
                BusinessStatusCodeEnum.PERMISSIONS_ERROR.getValue() == resultCode;
    }

    /**
     * 接口不存在
     */
    public boolean isFailed() {
        // Reads status rather than resultCode, so the result depends on that field being present
        // in the body.
        return HttpStatusCodeEnum.URL_NOT_FOUND.getValue() == status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpsResult<?, ?> that = (HttpsResult<?, ?>) o;

        // result2, result3, error and status are ignored, so responses that differ only there
        // compare equal, matching hashCode.
        if (resultCode != that.resultCode) return false;
        if (result != null ? !result.equals(that.result) : that.result != null) return false;
        return resultMsg != null ? resultMsg.equals(that.resultMsg) : that.resultMsg == null;

    }

    @Override
    public int hashCode() {
        // The local result2 shadows the field and only accumulates the hash. For example,
        // resultCode 2 with a null result and null message gives 31*(31*2) = 1922.
        int result2 = resultCode;
        result2 = 31 * result2 + (result != null ? result.hashCode() : 0);
        result2 = 31 * result2 + (resultMsg != null ? resultMsg.hashCode() : 0);
        return result2;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "resultCode=" + resultCode +
                ", result=" + result +
                ", errorMsg='" + resultMsg + '\'' +
                '}';
    }
}
