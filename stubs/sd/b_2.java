// Stand-in for the start-up callback interface of an ads SDK (obfuscated as sd.b_2): the SDK
// calls c(result) when it has started.
package sd;

public interface b_2 {
    void c(g_2 result);
}
