// Stand-in for the start-up result of an ads SDK (obfuscated as sd.g_2). The SDK is not rebuilt:
// init(callback) reports the start at once, calling callback.c once per call.
package sd;

public class g_2 {
    public static void init(b_2 callback) {
        callback.c(new g_2());
    }
}
