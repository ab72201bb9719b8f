/*
 * Builds a Job with three audit records while the ER test server is started, then hands the Job to
 * ERAuditLogDlg through a proxy document. It checks the grid's rows before and after filtering by
 * audit type, then prints the trail to a PDF in a temporary folder.
 */
package com.belnetra.essentials.er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import com.belnetra.essentials.ERServer.ERTestServer;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.ERAuditIDs;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.documentinterface.Job;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;

/** ER mode: the audit trail of the open job, filtered by type and printed. */
@RunWith(RobolectricTestRunner.class)
public class AuditLogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void auditTrailOfTheJobFiltersByTypeAndPrints() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ERTestServer.start(activity, true);
        // Audit IDs are assigned from the activity before the constants are passed to
        // AddFileAuditRecord below.
        ERAuditIDs.AssignValues(activity);
        Job.mstrUserName = "supervisor";
        final Job job = new Job();
        job.AddFileAuditRecord(ERAuditIDs.AUDIT_READ_SAMPLE, "Sample1");
        job.AddFileAuditRecord(ERAuditIDs.AUDIT_SAVE_DOCUMENT, "Job1.ezm");
        job.AddFileAuditRecord(ERAuditIDs.AUDIT_READ_SAMPLE, "Sample2");
        // the open document, as the frame hands it on
        IDocument document = (IDocument) Proxy.newProxyInstance(IDocument.class.getClassLoader(), new Class<?>[] {IDocument.class},
                (proxy, method, args) -> method.getName().equals("getJob") ? job : null);

        ERAuditLogDlg dialog = new ERAuditLogDlg(activity, document);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // All three records show before any filter.
        assertEquals(3, dialog.mGridCtrl.getDataRowCount());

        Spinner options = dialog.findViewById(R.id.spinner_Audit_options);
        // Option 1 leaves two rows, matching the two read-sample records among the three.
        options.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dialog.mGridCtrl.getDataRowCount());

        // The PDF folder is set before Print, so the report lands in the temporary folder.
        System.setProperty("print.pdf.dir", folder.getRoot().getPath());
        dialog.findViewById(R.id.Btn_auditlogdlg_Print).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pm_preview_print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The file is named after the audit log report label.
        assertTrue(new File(folder.getRoot(), activity.getString(R.string.app_label_AuditLog_Reports) + ".pdf").exists());
    }
}
