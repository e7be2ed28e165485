package unnamed;

import android.os.Looper;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Shadows;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;

/** The weather tests' server on this machine, and the weather singletons dropped between tests. */
public final class WeatherTestSupport {

    public static void reset() throws Exception {
        LockerReset.drop(WeatherManager.class, WeatherCache.class, BrowserSettings.class,
                WeatherPromotionConfig.class, MahaloConfig.class, OrionLikeConfig.class, AppLockManager.class);
        WeatherManager.CurrentCity.current = null;
        // the framework's clock (DateUtils.isToday) on the app's one
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Serves /weather?c=CITY (Paris 15 C showers, elsewhere 21 C sunny) and /cities?q=NAME (Paris for "Par*"). */
    public static HttpServer serve(final List<String> asked) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath(), value = exchange.getRequestURI().getQuery().substring(2);
            asked.add(path + "?" + value);
            boolean paris = value.startsWith("Par") || value.equals("paris");
            String body = path.equals("/cities")
                    ? (paris ? "[{\"id\":\"paris\",\"name\":\"Paris\",\"admin\":\"Ile-de-France\",\"country\":\"France\"}]" : "[]")
                    : "{\"interval\":60,\"condition\":{\"code\":" + (paris ? "11,\"temp\":15" : "32,\"temp\":21") + "}}";
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("weather.url", base + "/weather?c=%s");
        System.setProperty("weather.cities.url", base + "/cities?q=%s");
        return server;
    }

    /** Runs the main looper until the condition holds (the service answers from its own thread). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
