/*
 * Drives the mail composer and MailSender against real SMTP endpoints: a maildev process on a port
 * found free on this machine, maildev with a self-signed openssl certificate, or a bare socket
 * that records the client's first line. startServer must run before anything reads port, and
 * stopServer destroys the process after each test. Sending is asynchronous and reports its outcome
 * as a toast. waitFor therefore polls while it idles the main looper, and sendOverTls counts
 * toasts before it sends and returns the text of the first new one.
 */
package com.belnetra.essentials.mailcompose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.fileattachment.FileAttachmentAdapter;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** Mail goes to maildev, the npm SMTP server that .ci/run installs, started on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public class MailComposerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private Process server;
    private int port;

    private File startServer(String... options) throws Exception {
        // Binding to port 0 lets the system choose a free port; the socket is closed again so
        // maildev can bind that number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // maildev stores each mail it receives as a file in this folder, and receivedMail reads it
        // from there.
        File mails = folder.newFolder("mails");
        List<String> command = new ArrayList<>(Arrays.asList("maildev", "--smtp", String.valueOf(port),
                "--ip", "127.0.0.1", "--disable-web", "--mail-directory", mails.getPath()));
        command.addAll(Arrays.asList(options));
        // Output and errors go to a log file in the temporary folder, not to a pipe that nobody
        // reads.
        server = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File(folder.getRoot(), "maildev.log")).start();
        // The server counts as ready once a plain TCP connect to its port succeeds.
        waitFor(() -> {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        return mails;
    }

    @After
    public void stopServer() {
        // Stays null in tests that never start maildev, such as the EHLO and dialog-size tests.
        if (server != null) {
            server.destroy();
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 150 times at 100 ms, about 15 seconds. Idling the main looper each time lets
        // posted toasts and dialog dismissals run.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks the condition once more, so a condition that never became true fails the test
        // here.
        assertTrue(condition.getAsBoolean());
    }

    private static String receivedMail(File mails) throws IOException {
        // Only .eml files count, and the test expects exactly one mail to have arrived.
        File[] received = mails.listFiles((dir, name) -> name.endsWith(".eml"));
        assertEquals(1, received.length);
        return new String(Files.readAllBytes(received[0].toPath()), StandardCharsets.US_ASCII);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void sendsTheMailWithItsAttachmentThroughTheAccountThatTheSettingsVerified() throws Exception {
        // With an incoming user and password, maildev requires authentication, so the password
        // given in the settings below must match.
        File mails = startServer("--incoming-user", "lab@example.com", "--incoming-pass", "secret");
        new FontDimensions(activity);
        new MailComposerDlg(activity, "Vista_1234").show();
        Dialog composer = ShadowDialog.getLatestDialog();

        composer.findViewById(R.id.mailcompose_settings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        type(settings, R.id.mailcompose_settings_server, "127.0.0.1");
        type(settings, R.id.mailcompose_settings_port, String.valueOf(port));
        type(settings, R.id.mailcompose_settings_from, "lab@example.com");
        type(settings, R.id.mailcompose_settings_password, "secret");
        ((CheckBox) settings.findViewById(R.id.mailcompose_settings_enable_ssl)).setChecked(false);
        settings.findViewById(R.id.mailcompose_settings_button_ok).performClick();
        // The settings dialog may close some time after the click, so the test waits for that
        // before reading the composer's From field.
        waitFor(() -> !settings.isShowing());
        assertEquals("lab@example.com", ((EditText) composer.findViewById(R.id.mailcompose_from)).getText().toString());

        File report = new File(Environment.getExternalStorageDirectory(), "Belnetra/Job1.csv");
        report.getParentFile().mkdirs();
        // The header is 17 bytes and each row 21 bytes, so the file is 17 + 60 * 21 = 1277 bytes.
        // In Base64 that is 426 * 4 = 1704 characters, longer than the 998-character line limit
        // checked below unless the encoding wraps its lines.
        byte[] content = ("Sample,L*,a*,b*\r\n" + "S1,52.10,1.20,-3.40\r\n".repeat(60)).getBytes(StandardCharsets.US_ASCII);
        Files.write(report.toPath(), content);
        // the file the browser would hand over (the browser is the file-attachment control's own job)
        Spinner attached = composer.findViewById(R.id.fileattachment_spinner);
        ((FileAttachmentAdapter) attached.getAdapter()).addAttachment(report.getPath());
        type(composer, R.id.mailcompose_to, "qc@example.com");
        type(composer, R.id.mailcompose_subject, "Job1 report");
        type(composer, R.id.mailcompose_compose, "Two samples measured.");
        composer.findViewById(R.id.mailcompose_send).performClick();
        // The composer closes when Send is pressed, before the mail is delivered; delivery is
        // shown by the toast awaited next.
        assertFalse(composer.isShowing());

        waitFor(() -> "Send Mail - Mail sent.".equals(ShadowToast.getTextOfLatestToast()));
        String mail = receivedMail(mails);
        assertTrue(mail.contains("To: <qc@example.com>\r\nSubject:Job1 report\r\n"));
        assertTrue(mail.contains("Content-Transfer-Encoding: 7bit\r\n\r\nTwo samples measured."));
        // Takes the Base64 body between the blank line after the attachment's filename header and
        // the next boundary line.
        String attachment = mail.split("filename= \"Job1.csv\"\r\n\r\n")[1].split("\r\n--")[0];
        // The MIME decoder skips line breaks, so the wrapped Base64 lines decode back to the
        // original bytes.
        assertArrayEquals(content, Base64.getMimeDecoder().decode(attachment));
        // SMTP and the message format limit each line to 998 characters before CRLF.
        for (String line : mail.split("\r\n")) {
            assertTrue(line.length() <= 998);
        }
    }

    @Test
    public void sslOnAnotherPortThanImplicitTlsStartsTlsAndGreetsAgain() throws Exception {
        File key = new File(folder.getRoot(), "key.pem");
        File cert = new File(folder.getRoot(), "cert.pem");
        // Creates an unencrypted key and a one-day self-signed certificate whose name and subject
        // alternative name are localhost; openssl must exit with 0.
        assertEquals(0, new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "1",
                "-subj", "/CN=localhost", "-addext", "subjectAltName=DNS:localhost",
                "-keyout", key.getPath(), "-out", cert.getPath()).start().waitFor());
        File mails = startServer("--incoming-cert", cert.getPath(), "--incoming-key", key.getPath());
        // A key store that holds only this certificate, so the sender trusts maildev's certificate
        // and nothing else.
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        try (FileInputStream in = new FileInputStream(cert)) {
            trusted.setCertificateEntry("maildev", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        // The JVM-wide default context is saved here, replaced below, and restored in the finally
        // block, so other tests keep the machine's trust settings.
        SSLContext machineDefault = SSLContext.getDefault();
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(context);
        try {
            // the certificate is for localhost, not for the address
            assertEquals("Send Mail - The mail settings are not valid, or the server cannot be reached.",
                    sendOverTls("127.0.0.1"));
            // The failed send must leave no mail behind.
            assertEquals(0, mails.listFiles().length);
            assertEquals("Send Mail - Mail sent.", sendOverTls("localhost"));
            assertTrue(receivedMail(mails).contains("Subject:Job1 report\r\n\r\nTwo samples measured."));
            File report = folder.newFile("Job1.csv");
            // The first path names Job0.csv, which was never created, so attaching it must fail
            // even though Job1.csv exists.
            assertEquals("Send Mail - Sending an attachment failed.",
                    sendOverTls("localhost", new File(folder.getRoot(), "Job0.csv").getPath(), report.getPath()));
        } finally {
            SSLContext.setDefault(machineDefault);
        }
    }

    @Test
    public void greetsWithEhloSoThatTheServerOffersStartTlsAndAuth() throws Exception {
        // A one-element array, so the session thread can hand back the line it read.
        String[] greeting = new String[1];
        try (ServerSocket smtp = new ServerSocket(0)) {
            port = smtp.getLocalPort();
            // Sends a 220 greeting, reads one line from the client, which is its first command,
            // and then closes.
            Thread session = new Thread(() -> {
                try (Socket client = smtp.accept()) {
                    client.getOutputStream().write("220 localhost ESMTP\r\n".getBytes(StandardCharsets.US_ASCII));
                    greeting[0] = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                } catch (IOException e) {
                    greeting[0] = e.toString();
                }
            });
            session.start();
            // The send fails once the socket closes; only the greeting it sent is checked.
            sendOverTls("localhost");
            session.join();
        }
        // Passing the greeting as the message shows the actual line if the check fails.
        assertTrue(greeting[0], greeting[0].startsWith("ehlo "));
    }

    private String sendOverTls(String server, String... attachments) throws InterruptedException {
        // Counting the toasts first means an earlier toast cannot be taken as this send's result.
        int shown = ShadowToast.shownToastCount();
        MailSender sender = new MailSender(server, port, activity);
        sender.setRecepientAddr(new String[] {"qc@example.com"});
        sender.setSenderMailAddress("lab@example.com");
        sender.setMailSubject("Job1 report");
        sender.setMailData("Two samples measured.");
        sender.enableSSL(true);
        for (String attachment : attachments) {
            sender.addAttachment(attachment);
        }
        // sendMail returns before the outcome is known, so the result is taken from the next
        // toast.
        sender.sendMail();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void composerDialogTakesItsSizeInPixels() {
        new FontDimensions(activity);
        new MailComposerDlg(activity, "Vista_1234").show();
        WindowManager.LayoutParams size = ShadowDialog.getLatestDialog().getWindow().getAttributes();
        assertEquals((int) activity.getResources().getDimension(R.dimen.MailComposer_dialog_width), size.width);
        assertEquals((int) activity.getResources().getDimension(R.dimen.MailComposer_dialog_height), size.height);
    }

    @Test
    public void settingsRefuseAPortTooLargeForANumber() throws Exception {
        new FontDimensions(activity);
        new MailComposerDlg(activity, "Vista_1234").show();
        ShadowDialog.getLatestDialog().findViewById(R.id.mailcompose_settings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        type(settings, R.id.mailcompose_settings_server, "127.0.0.1");
        // 99999999999 does not fit in an int, and the settings must report it the same way as a
        // missing port.
        type(settings, R.id.mailcompose_settings_port, "99999999999");
        type(settings, R.id.mailcompose_settings_from, "lab@example.com");
        type(settings, R.id.mailcompose_settings_password, "secret");
        settings.findViewById(R.id.mailcompose_settings_button_ok).performClick();
        assertEquals("Enter the port.", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isShowing());
    }

    @Test
    public void refusesToSendWithoutAccountOrRecipientAndAnAccountWithoutServer() throws Exception {
        new FontDimensions(activity);
        new MailComposerDlg(activity, "Vista_1234").show();
        Dialog composer = ShadowDialog.getLatestDialog();
        type(composer, R.id.mailcompose_to, "qc@example.com");
        composer.findViewById(R.id.mailcompose_send).performClick();
        assertEquals("No mail account is set up. Add one in Settings.", ShadowToast.getTextOfLatestToast());

        composer.findViewById(R.id.mailcompose_settings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // An empty server field must be refused, and the settings dialog must stay open.
        type(settings, R.id.mailcompose_settings_server, "");
        settings.findViewById(R.id.mailcompose_settings_button_ok).performClick();
        assertEquals("Enter the mail server.", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isShowing());

        // Reaches the MailComposer through the parent of its layout, and adds an account directly,
        // without the settings dialog's checks.
        MailComposer mailComposer = composer.findViewById(R.id.mailComposeLayout).getParent() instanceof MailComposer
                ? (MailComposer) composer.findViewById(R.id.mailComposeLayout).getParent() : null;
        MailAccount account = new MailAccount();
        account.mServer = "127.0.0.1";
        account.mFrom = "lab@example.com";
        mailComposer.addAccount(account);
        type(composer, R.id.mailcompose_to, "");
        composer.findViewById(R.id.mailcompose_send).performClick();
        assertEquals("Enter a recipient address.", ShadowToast.getTextOfLatestToast());
        // A space after the semicolon is refused, even when both addresses are otherwise valid.
        type(composer, R.id.mailcompose_to, "qc@example.com; lab@example.com");
        composer.findViewById(R.id.mailcompose_send).performClick();
        assertEquals("Separate recipients with semicolons (;) and no spaces.", ShadowToast.getTextOfLatestToast());
        assertTrue(composer.isShowing());
    }
}
