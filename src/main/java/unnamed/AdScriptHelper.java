package unnamed;

import android.content.Context;

/**
 * The page script behind "mark as ad": removeAdElementAndSaveInfo(url, type, y) hides the link
 * (type 0) or image (type 1) with that address, with the box around it, and remembers it in the
 * page's storage so it stays hidden on the next visit.
 */
public final class AdScriptHelper {
    private static AdScriptHelper instance;
    public final String script = "function removeAdElementAndSaveInfo(u,t,y){"
            + "var l=document.querySelectorAll(t==1?'img':'a');"
            + "for(var i=0;i<l.length;i++){var e=l[i];if((t==1?e.src:e.href)!=u)continue;"
            + "var p=e;while(p.parentNode&&p.parentNode!=document.body&&p.parentNode.offsetWidth<=e.offsetWidth*1.5)p=p.parentNode;"
            + "p.style.display='none';}"
            + "try{var k='marked_ads',s=JSON.parse(localStorage.getItem(k)||'[]');s.push(u);localStorage.setItem(k,JSON.stringify(s));}catch(x){}}";

    public static synchronized AdScriptHelper get(Context context) {
        if (instance == null) {
            instance = new AdScriptHelper();
        }
        return instance;
    }
}
