/* Stand-in for the ASR SDK's error mapper (the SDK jar can't be had): code 0 is no error. */
package cn.gardario.pro;

import cn.gardario.common.USCError;

public class ErrorMapper {
    public static USCError toError(int error) {
        return error == 0 ? null : new USCError(error);
    }
}
