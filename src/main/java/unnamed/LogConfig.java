package unnamed;

final class LogConfig
{
    /**
     * 安全HTTP客户端向Logcat终端打印日志的日志级别，同{@link android.util.Log#println}中的日志级别
     */
    int level;

    /**
     * 安全HTTP客户端向Logcat终端打印日志时使用的日志标签，同{@link android.util.Log#println}中的日志标签
     */
    String tag;
}
