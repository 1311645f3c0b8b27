/* Stand-in for the ASR SDK's error type (the SDK jar can't be had): the error code only. */
package cn.gardario.common;

public class USCError {
    public int code;

    public USCError(int code) {
        this.code = code;
    }
}
