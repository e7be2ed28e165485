/*
 * Mutable record of one package's coexistence state. CoexistStatusReader fills it for other
 * packages, and CoexistManager fills it for this app; toString renders it as a single line.
 */
package unnamed;

/**
 * 锁屏可用信息封装
 */
public final class CoexistStatus {
    /** 是否启用 */
    public boolean enabled;
    /** 优先级 */
    public int priority;
    /** 运行状态 */
    public boolean running;
    /** 包名 */
    public String packageName;
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("LockerStatus").append("  ").append(packageName);
        sb.append(": ").append("isEnable").append(" = ").append(enabled);
        sb.append("_").append("priority").append(" = ").append(priority);
        sb.append("_").append("isRunning").append(" = ").append(running);
        return sb.toString();
    }
    
}
