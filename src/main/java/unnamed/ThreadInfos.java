package unnamed;

import java.io.Serializable;
import java.util.List;

/** The parts a download is split into, and their form in the downloads table (threads_msg). */
public final class ThreadInfos {
    /** One part: bytes start..end of the file, how many of them are in, and how it went. */
    public static final class ThreadInfo implements Serializable {
        public int index;
        public long start;
        public long end;
        public long downloaded;
        public int status;
        public int responseCode;
        public long retryAfter;
    }

    /** "index,start,end,downloaded,status" per part, parts separated by ';'. */
    public static String serialize(List<ThreadInfo> infos) {
        StringBuilder sb = new StringBuilder();
        if (infos != null) {
            for (ThreadInfo info : infos) {
                sb.append(sb.length() == 0 ? "" : ";").append(info.index).append(',').append(info.start).append(',')
                        .append(info.end).append(',').append(info.downloaded).append(',').append(info.status);
            }
        }
        return sb.toString();
    }
}
