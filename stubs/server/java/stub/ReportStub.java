/*
 * Stand-in for the report collectors: crash reports (CrashHandler), the install/open monitor
 * (UpdateReporter) and the uninstall reports (SearchUrls.getUninstallUrls). Each report is stored
 * as the request came (host, path, decoded parameters, body size) under its kind, so a run can read
 * it back (StubServer.records, or GET /_stub/records?kind=); the reply tells its number.
 */
package stub;

import java.io.IOException;

final class ReportStub {
    private ReportStub() {
    }

    static void store(StubServer.Call call, String kind) throws IOException {
        call.send(200, "text/plain", "ok " + kind + " " + StubServer.record(kind, call.describe()));
    }
}
