package dbg9;

import com.qihoo.haosou.core.http.HttpRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Dbg9Test {
    @Test
    public void t() throws Exception {
        stub.StubServer.start();
        for (String u : new String[]{"http://api.app.m.so.com/api/search/appinfo?src=test&q=1002", "http://api.app.m.so.com/i/logo/1002.png", "http://api.app.m.so.com/i/snap/1002_1.png"}) {
            long t = System.currentTimeMillis();
            Object o = new HttpRequest().get(u);
            System.out.println("DBG " + u + " " + (System.currentTimeMillis() - t) + "ms " + (o == null ? null : o.toString().length()));
        }
    }
}
