package com.belnetra.essentials.convergence;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/** Runs stubs/sqlserver/sqlserver_standin.py on a free port of this machine for a test. */
public final class SqlServerStandIn implements AutoCloseable {
    public static final String USER = "convergence";
    public static final String PASSWORD = "common-db";
    public final String port;
    /** The SQLite file that holds the server's tables. */
    public final File db;
    private final Process process;

    public SqlServerStandIn() throws IOException {
        db = File.createTempFile("CommonDB", ".sqlite");
        db.deleteOnExit();
        // Port 0 lets the script choose the port. The script's stderr is inherited, so its errors
        // appear in the test output.
        process = new ProcessBuilder("python3", "stubs/sqlserver/sqlserver_standin.py", "--port", "0",
                "--db", db.getPath(), "--user", USER, "--password", PASSWORD)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // readLine blocks until the script writes its first output line, which is taken as the
        // port.
        port = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
    }

    @Override
    public void close() {
        // Ends the process. The SQLite file is deleted only when the JVM exits.
        process.destroy();
    }
}
