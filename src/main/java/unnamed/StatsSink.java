package unnamed;

import android.content.Context;

/**
 * 统计分析接口
 */
public interface StatsSink {
    /**
     * 上报分析数据
     *
     * @param context   上下文
     * @param eventCode 事件代码
     */
    void report(Context context, int eventCode);
}
