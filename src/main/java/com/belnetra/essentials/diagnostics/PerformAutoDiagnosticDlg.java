/*
 * Runs an automatic sensor diagnostic job as a chain of numbered steps, records each result, and
 * saves, reloads, prints and exports the job. mnCurrentTest is the shared step index. Steps 0 to 6
 * (voltage, shutter, haze door, energy, signal, dark and zero reads) advance on their own: each
 * AsyncTask's onPostExecute or each onPerformDiagnosis callback raises the index and calls
 * processDiagnosticTest again. Steps 7 to 10 (repeatability, ND filter, didymium, haze standard)
 * normally wait for the Proceed or Skip button. Once the index reaches 11, finalizeTestsStatus
 * derives pass or fail, saves a dirty job and re-enables the buttons. saveDiagnosticData and
 * openDiagnosticData write and read the same field sequence, with one tagged record per
 * performance test that has a result, and onPrintReport lays out the report from the same fields.
 */
package com.belnetra.essentials.diagnostics;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.help.AppVersions;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.printreportmanager.PrintReportManager;
import com.belnetra.essentials.sensormanagerinterface.IDiagnosticListener;
import com.belnetra.essentials.sensormanagerinterface.ISensorDiagnostics;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;
import com.belnetra.essentials.vista.VistaDiagnostics;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

/**
 * Subclass of VistaDiagnostics that also serves as the IDiagnosticListener of every child test it
 * starts, so each child's completion comes back through onPerformDiagnosis. The dialog, buttons,
 * file name, dirty flag, voltage and pass and fail strings it uses are not declared here and come
 * from the base class.
 */
public class PerformAutoDiagnosticDlg extends VistaDiagnostics implements IDiagnosticListener
		{

			private ISensorDiagnostics objDiagnosis = null;
			// For AUTO-TESTS
			// AS
			private ArrayList<Integer> mlistShutterTestResult = null;
			// AHD
			private ArrayList<Integer> mlistHazeDoorTestResult = null;

			// For ADVANCED-TESTS
			// Energy test storing
			public ArrayList<Float> mlistEnergyRetrieved = null; // RteivedBands
			/**
			 * Measured band sums from the energy test. Printing puts indexes 0 to 2 under the
			 * sample channel and indexes from 3 on under the monitor channel, as it does for the
			 * retrieved sums and deviations.
			 */
			public ArrayList<Float> mlistEnergyMeasured = null; // SumsMeasured
			/**
			 * Per-band deviations. Any entry above 0.1 fails the energy test in
			 * finalizeTestsStatus and is printed in red.
			 */
			public ArrayList<Float> mlistEnergyDeviations = null; // Deviations

			// Reading data
			public ArrayList<Integer> mlistDarkSamplePixels = null;
			/**
			 * Pixel reads filled by AsyncDarkReadTest. printReadData needs the sample and monitor
			 * lists to be the same length.
			 */
			public ArrayList<Integer> mlistDarkMonitorPixels = null;

			/**
			 * Pixel reads filled by AsyncZeroReadTest. AsyncEnergyTest also replaces them with
			 * empty lists before its run, so they stay empty until the zero read step fills them.
			 */
			public ArrayList<Integer> mlistZeroSamplePixels = null;
			public ArrayList<Integer> mlistZeroMonitorPixels = null;

			/**
			 * Pixel reads filled by AsyncSignalReadTest. They are always saved, but they are read
			 * back from a job and printed only when the job version is 3 or more.
			 */
			public ArrayList<Integer> mlistSignalSamplePixels = null;
			public ArrayList<Integer> mlistSignalMonitorPixels = null;

			/**
			 * Read from mContext while the object is built. Java runs field initializers after
			 * super(ctx, sensorMgr) returns, so this relies on the superclass constructor having
			 * set mContext. The same string is the test name given to RepeatabilityTest and the
			 * key that onPerformDiagnosis matches. openRepeatabilityJob replaces it with the name
			 * stored in the job.
			 */
			public String mstrTestNameRepeat = mContext.getString(R.string.diagnostics_label_Repeatability);
			public String mstrTestNameDid = "Didymium";
			/**
			 * These names are written as the first string of each tagged record. The ND, didymium
			 * and haze dispatch in onPerformDiagnosis and the rows in updateTableData use literals
			 * with the same text rather than these fields.
			 */
			public String mstrTestNameND = "ND Filter";
			public String mstrTestNameHaze = "Haze";

			/**
			 * The four test name labels, in the order repeatability, ND filter, didymium, haze.
			 * This is the order of steps 7 to 10, and updateViewAppearance highlights the entry at
			 * mnCurrentTest - 7.
			 */
			ArrayList<View> mlistViews = null;

			/**
			 * Column titles copied from each performance test's grid. They are saved with the job
			 * and passed to printDiagTestGridData as the header of that test's table.
			 */
			ArrayList<String> mlistHeaderRepeat = null;
			ArrayList<String> mlistHeaderNDF = null;
			ArrayList<String> mlistHeaderDidF = null;
			ArrayList<String> mlistHeaderHaze = null;

			/**
			 * Measurement records copied from each performance test. They are saved as
			 * length-prefixed blobs and printed as the spectral table when CSV output is on.
			 */
			ArrayList<MeasurementData> mlistDataRepeat = null;
			ArrayList<MeasurementData> mlistDataNDF = null;
			ArrayList<MeasurementData> mlistDataDid = null;
			ArrayList<MeasurementData> mlistDataHaze = null;

			/**
			 * Job file name reported by each performance test. It is "" at construction and "-"
			 * after initData, until a test or an opened job sets it.
			 */
			public String mstrFileNameRepeat = "";
			public String mstrFileNameDid = "";
			public String mstrFileNameND = "";
			public String mstrFileNameHaze = "";

			/**
			 * Result text for each test, where "-" means no result yet. showResults paints
			 * anything other than the pass string red, "-" included.
			 */
			public String mstrTestResultShutter = "-";
			public String mstrTestResultHazeDoor = "-";
			public String mstrTestResultEnergy = "-";
			public String mstrTestResultRepeat = "-";
			public String mstrTestResultND = "-";
			public String mstrTestResultDid = "-";
			public String mstrTestResultHaze = "-";

			/**
			 * Tolerances copied from each test. The print methods read fixed positions: index 0
			 * for repeatability and haze, 0 to 2 for ND filter and 0 to 1 for didymium.
			 */
			public ArrayList<Double> mdblTolRepeat = null;
			public ArrayList<Double> mdblTolNDF = null;
			public ArrayList<Double> mdblTolDidF = null;
			public ArrayList<Double> mdblTolHaze = null;

			/**
			 * Targets, printed next to the tolerance that has the same index in the ND filter,
			 * didymium and haze sections.
			 */
			public ArrayList<Double> mdblTargetRepeat = null;
			public ArrayList<Double> mdblTargetNDF = null;
			public ArrayList<Double> mdblTargetDidF = null;
			public ArrayList<Double> mdblTargetHaze = null;

			/**
			 * First five characters of the sensor mode each performance test ran in, or "-" before
			 * it ran.
			 */
			public String mstrModeRepeat = "";
			public String mstrModeNDF = "";
			public String mstrModeDidF = "";
			public String mstrModeHaze = "";
			/**
			 * Localized mode names loaded in initDiagnosticDialog. strTTRAN is set on the
			 * repeatability and haze tests, and strRTRAN on the ND filter and didymium tests.
			 */
			String strRTRAN;
			String strTTRAN;
			/**
			 * Time of each performance test's result. A value above 0 marks the test as done, and
			 * it gates the grid row, the saved record, the printed section and the default pass in
			 * finalizeTestsStatus.
			 */
			public long mtimeTestRepeat = 0;
			public long mtimeTestND = 0;
			public long mtimeTestDid = 0;
			public long mtimeTestHaze = 0;
			/**
			 * Rows of the summary grid, one per performance test with a result, each in the form
			 * name###result###date###time###mode.
			 */
			public ArrayList<String> mgridDataAuto = null;
			/**
			 * Rows copied from each test's DataGridCtrl by prepareTableData, with cells joined by
			 * "###". They are saved with the job and printed under that test's heading.
			 */
			public ArrayList<String> mgridDataRepeat = null;
			public ArrayList<String> mgridDataNDF = null;
			public ArrayList<String> mgridDataDidF = null;
			public ArrayList<String> mgridDataHaze = null;
			/**
			 * Step index of the running job. Values 0 to 6 are the advanced steps, 7 to 10 the
			 * performance tests, and 11 or more ends the run, the only case finalizeTestsStatus
			 * acts on. It starts at -1, so processDiagnosticTest falls through to
			 * finalizeTestsStatus until a new job sets it to 0.
			 */
			private int mnCurrentTest = -1;
			Button mbtnProceed;
			Button mbtnSkip;
			/**
			 * Set by the first result callback of a performance test and cleared when that test is
			 * started. A second callback for the same run finds the flag set and decrements
			 * mnCurrentTest, so the increment in onPerformDiagnosis leaves the index where the
			 * first callback put it.
			 */
			private boolean mblnIsTestedRepeatability = false;
			private boolean mblnIsTestedNDFilter = false;
			private boolean mblnIsTestedDidymium = false;
			private boolean mblnIsTestedHazeStd = false;
			/**
			 * Format version written first into every job file. openDiagnosticData rejects a file
			 * with a higher version and uses lower versions to skip the signal and zero blocks.
			 */
			private int mVersionID = 3;
			/**
			 * Set when a job file is opened, and to mVersionID when a new run starts, or 0 before
			 * either has happened. printReadData adds the signal read columns
			 * only when this is 3 or more.
			 */
			private int mjobversion = 0;
			/**
			 * Label and value column widths for report rows. The print methods set the value width
			 * to 250, so the separator line that onPrintReport draws before its own reset is 700
			 * wide on the first print and 250 afterwards.
			 */
			private int mnLeftColWidth = 100;
			private int mnRightColWidth = 700;
			/**
			 * Reference to this instance, registered as the listener of each child test.
			 */
			PerformAutoDiagnosticDlg thisPage = this;

			/**
			 * Sets the job extension to "eda" and turns on the inherited auto diagnostic flag
			 * before any dialog exists.
			 */
			public PerformAutoDiagnosticDlg(Context ctx, ISensorManager sensorMgr) {
				super(ctx, sensorMgr);
				mstrExtension = "eda";
				this.setAutoDiagnosticOn(true);
			}

			/**
			 * The tag argument is ignored. Nothing happens without a context, because the dialog
			 * and every string come from it.
			 */
			@Override
			public void startDiagnosticTest(String tagTestName) {
				if (mContext == null) {
					return;
				}
				initDiagnosticDialog();
			}

			/**
			 * Builds and shows the dialog, then looks up its buttons. The lookups must follow
			 * setContentView, and addListenersToControls relies on these fields being set.
			 */
			private void defineControls() {
				dlgDiagTest = new Dialog(mContext, R.style.DialogAnimation) {
					// Each touch inside the dialog restarts the auto log-off timer when the
					// context implements IAutoLogOff. If it does not, the cast throws, the
					// exception is ignored and the touch is passed on unchanged.
					@Override
					public boolean onTouchEvent(MotionEvent event){
						try {
							((IAutoLogOff) PerformAutoDiagnosticDlg.this.mContext).startAutoLogOffTimer();
						} catch (Exception e) {
							// Ignored
						}
						return super.onTouchEvent(event);
					}
				};
				dlgDiagTest.setContentView(R.layout.diagnostics_performance_runauto_dlg);
				dlgDiagTest.show();
				btnNew = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_New);
				btnOpen = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Open);
				mbtnProceed = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_DiagProceed);
				mbtnSkip = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Skip);
				btnPrint = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Print);
				btnExport = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_CSV);
				btnClose = (Button) dlgDiagTest.findViewById(R.id.btnDiagnostic_Close);
			}

			/**
			 * Wires the seven buttons. New confirms first, Proceed runs the current step and Skip
			 * moves past it. Print, Export and Close act on the loaded or finished job.
			 */
			private void addListenersToControls() {
				/********
				 * ADD LISTENERS TO CONTROLS *
				 ********/
				btnNew.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String strMsg;
						String[] strMsgButtons = { mContext.getString(R.string.app_string_Start), mContext.getString(R.string.Cancel), };
						strMsg = mContext.getString(R.string.diagnostics_AllDiagnosticTests_Part_MSG) + ". \n" + mContext.getString(R.string.diagnostics_Selected_Test_Proceeded_Msg);
						String msgBoxMainTitle = mContext.getString(R.string.label_NewJob);
						// Two-button box with Start and Cancel. Only the positive answer starts a
						// job; any other answer restores the idle view through onCancelOperation.
						MessageBox mb = new MessageBox(mContext, msgBoxMainTitle, strMsg, MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strMsgButtons);
						mb.setMbEventListener(new MBEventListener() {
							@Override
							public void onMBReturn(MessageBox.ReturnCodes returnValue) {
								if (returnValue == MessageBox.ReturnCodes.RETURN_POSITIVE) {
									onNewAutoDiagTest();
								} else {
									onCancelOperation();
								}
							}
						});
						mb.show();
					}
				});

				btnOpen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onOpenAutoDiagTest();
					}
				});

				mbtnProceed.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						processDiagnosticTest();
					}
				});

				// Skip raises the index without running the test. A performance test skipped this
				// way keeps time 0 and counts as a pass in finalizeTestsStatus, and skipping past
				// step 10 reaches 11 and completes the job.
				mbtnSkip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mnCurrentTest++;
						updateViewAppearance();
						finalizeTestsStatus();
					}

				});

				btnPrint.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Print clears mblnGenerateCSV, so the performance sections leave out
						// their spectral tables.
						processCode = ProcessDiagCodes.PROCESS_PRINT;
						mblnGenerateCSV = false;
						printDiagnosticTestReport();
					}
				});

				btnExport.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Export works only on a saved job and stops quietly when the thumb drive
						// status is false. The CSV goes to the drive's directory.
						if (!mblnDirtyFlag) {
							processCode = ProcessDiagCodes.PROCESS_EXPORT;
							mblnGenerateCSV = true;
							EssentialsFrame frame = (EssentialsFrame) mContext;
							boolean blnDriveStatus = frame.getDocument().getThumbDriveStatus();
							if (!blnDriveStatus)
								return;
							String strThumbDir = frame.getThumbDriveDirectory();
							exportCurrentDiagJobAsCSV(strThumbDir);
						}
					}
				});

				// Unsaved results ask for confirmation before the dialog closes.
				btnClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mblnDirtyFlag) {
							getConfirmToCancel();
						} else
							closeDiagDialog();
					}
				});
			}

			/**
			 * Resets to the idle state by refreshing the caption, fields, grid and status, then
			 * leaves only New and Open available. Any exception in the refresh is ignored, so the
			 * buttons are still set.
			 */
			private void initView() {
				try {
					updateCaption();
					initData();
					updateTableData();
					showTestStatus();
				} catch (Exception e) {
				}
				setEnableButton(btnNew, true);
				setEnableButton(btnOpen, true);
				setEnableButton(mbtnProceed, false);
				setEnableButton(mbtnSkip, false);

				// Print and Export need a real job name. An empty name or the untitled placeholder
				// keeps them disabled.
				if (mstrFileName != null && mstrFileName.length() > 0 && !mstrFileName.equalsIgnoreCase(mstrUntitled)) {
					setEnableButton(btnPrint, true);
					setEnableButton(btnExport, true);
				} else {
					setEnableButton(btnPrint, false);
					setEnableButton(btnExport, false);
				}
			}

			private boolean exportCurrentAutoDiagJobAsCSV() {
				boolean isSuccess = false;
				try {
					EssentialsFrame frame = (EssentialsFrame) mContext;
					boolean blnDriveStatus = frame.getDocument().getThumbDriveStatus();
					if (!blnDriveStatus)
						return false;
					String strThumbDir = frame.getThumbDriveDirectory();
					String strFileName = strThumbDir + "/" + mstrFileName + ".CSV";

					PrintReportManager objPRM = new PrintReportManager(mContext);
					objPRM.enableCSVOutput( strFileName);
					objPRM.printDocument(getDiagnosticTestName(), this, false);
					isSuccess = PrintReportManager.mblnCSVOutputCompleted;
				} catch (Exception err) {

				}
				return isSuccess;
			}

			/**
			 * Setting the index to 11 means that a task still running, which later raises it to 12
			 * and calls processDiagnosticTest, lands in the default branch instead of starting
			 * another test.
			 */
			@Override
			protected void closeDiagDialog() {
				returnDiagCode = ReturnDiagCodes.RETURN_CANCEL;
				mnCurrentTest = 11;
				dlgDiagTest.dismiss();
				mSensorMgr.endTransaction();
			}

			/**
			 * defineControls must run first, because the label list and the listeners use the
			 * dialog and buttons it creates.
			 */
			@Override
			public void initDiagnosticDialog() {
				try {
					defineControls();
					mlistViews = new ArrayList<View>();
					mlistViews.add((TextView) dlgDiagTest.findViewById(R.id.tvRepatName));
					mlistViews.add((TextView) dlgDiagTest.findViewById(R.id.tvNDFName));
					mlistViews.add((TextView) dlgDiagTest.findViewById(R.id.tvDidFName));
					mlistViews.add((TextView) dlgDiagTest.findViewById(R.id.tvHazeName));

					// Mode names are fetched once here and later passed to the performance tests
					// as their sensor modes.
					strTTRAN = mContext.getString(R.string.IDS_ModeTTRAN);
					strRTRAN = mContext.getString(R.string.IDS_ModeRTRAN);

					addListenersToControls();
					initView();
				} catch (Exception e) {
				}
			}

			protected void updateCaption() {
				try {
					if (mstrFileName.isEmpty())
						mstrFileName = mstrUntitled;
					String strCaptionText = getDiagnosticTestName() + " - " + mstrFileName;
					TextView tvCaption = (TextView) dlgDiagTest.findViewById(R.id.tvDlgCaption);
					tvCaption.setText(strCaptionText);
				} catch (Exception e) {
				}
			}

			/**
			 * Resets each test label to the dialog background and greys the one for the current
			 * performance step. For example, mnCurrentTest 9 gives index 2, the didymium label.
			 * Values below 7 or above 10 match no label, so nothing is highlighted.
			 */
			private void updateViewAppearance() {
				try {
					int nSize = mlistViews.size();
					int dlgBKClr = mContext.getResources().getColor(R.color.dialog_bkg);
					for (int i = 0; i < nSize; i++) {
						mlistViews.get(i).setBackgroundColor(dlgBKClr);
						if (i == mnCurrentTest - 7)
							mlistViews.get(i).setBackgroundColor(Color.LTGRAY);
					}
				} catch (Exception err) {

				}
			}

			/**
			 * Starts a job from step 0. Fields are cleared and the voltage is read from the sensor
			 * manager, so the limit check in processDiagnosticTest has a value from the first
			 * step. Each button is disabled until the performance steps or finalizeTestsStatus
			 * enable them again.
			 */
			private void onNewAutoDiagTest() {
				try {
					initData();
					updateCaption();
					mnCurrentTest = 0;
					// Stamping the current format version makes printReadData include the signal
					// reads for a new run.
					mjobversion = mVersionID;
					mdblVoltage = mSensorMgr.getSensorVoltage();
					processDiagnosticTest();
					updateViewAppearance();
					setEnableButton(btnNew, false);
					setEnableButton(btnOpen, false);
					setEnableButton(btnPrint, false);
					setEnableButton(btnExport, false);
					setEnableButton(mbtnProceed, false);
					setEnableButton(mbtnSkip, false);
				} catch (Exception err) {
				}
			}

			/**
			 * Clears the fields and locks New, Open, Print and Export before openDiagFile from the
			 * base class takes over.
			 */
			private void onOpenAutoDiagTest() {
				try {
					initData();
					setEnableButton(btnNew, false);
					setEnableButton(btnOpen, false);
					setEnableButton(btnPrint, false);
					setEnableButton(btnExport, false);
					openDiagFile();
				} catch (Exception err) {
				}
			}

			/**
			 * Resets the per-test results, names, times, modes, data, headers and energy lists,
			 * fetches fresh sensor information, then redraws the empty grid and status. It leaves
			 * the shutter, haze door and pixel read lists, the tolerances, targets, per-test grids
			 * and tested flags alone; the steps that fill them replace them when they run.
			 */
			private void initData() {
				try {
					mtimeTestHaze = 0;
					mtimeTestDid = 0;
					mtimeTestND = 0;
					mtimeTestRepeat = 0;

					mstrFileName = "";
					mstrFileNameHaze = "-";
					mstrFileNameND = "-";
					mstrFileNameDid = "-";
					mstrFileNameRepeat = "-";

					mstrTestResultHaze = "-";
					mstrTestResultDid = "-";
					mstrTestResultND = "-";
					mstrTestResultRepeat = "-";

					mstrModeHaze = "-";
					mstrModeDidF = "-";
					mstrModeNDF = "-";
					mstrModeRepeat = "-";

					mlistDataHaze = null;
					mlistDataDid = null;
					mlistDataNDF = null;
					mlistDataRepeat = null;

					mlistHeaderHaze = null;
					mlistHeaderDidF = null;
					mlistHeaderNDF = null;
					mlistHeaderRepeat = null;

					mlistEnergyDeviations = null;
					mlistEnergyMeasured = null;
					mlistEnergyRetrieved = null;

					// Fresh sensor information gives printSensorAppsVersions a firmware version
					// for a new job.
					objSI = getSensorInfo();
					mgridDataAuto = new ArrayList<String>();
					updateTableData();
					showTestStatus();
				} catch (Exception err) {

				}
			}

			protected void onCancelOperation() {
				initView();
			}

			/**
			 * Builds five column titles matching the five "###" fields that updateTableData builds
			 * for each summary row. The existing list is cleared and reused rather than
			 * reallocated.
			 */
			protected void updateTableHeaderLabels() {
				if (mListGridHeaderLabels == null) {
					mListGridHeaderLabels = new ArrayList<String>();
				} else if (mListGridHeaderLabels.size() > 0) {
					mListGridHeaderLabels.clear();
				}
				String strTest = mContext.getString(R.string.diagnostics_label_TestName);
				String strResult = mContext.getString(R.string.label_Result);
				String strDate = mContext.getString(R.string.IDS_DATE);
				String strTime = mContext.getString(R.string.IDS_TIME);
				String strMode = mContext.getString(R.string.diagnostics_label_Mode);
				mListGridHeaderLabels.add(strTest);
				mListGridHeaderLabels.add(strResult);
				mListGridHeaderLabels.add(strDate);
				mListGridHeaderLabels.add(strTime);
				mListGridHeaderLabels.add(strMode);
			}

			/**
			 * Formats a millisecond time with the device's date format. A time of 0 or below,
			 * which marks a test with no result, gives "-", and so does a formatting failure.
			 */
			private String convertTimetoDateString(long nTime) {
				String strDate = "-";
				if (nTime > 0) {
					try {
						strDate = android.text.format.DateFormat.getDateFormat(mContext).format(nTime);
					} catch (Exception e) {
					}
				}
				return strDate;
			}

			/**
			 * Works like the date form but uses the device's time format, with the same "-" for 0
			 * or below.
			 */
			private String convertTimetoTimeString(long nTime) {
				String strTime = "-";
				if (nTime > 0) {
					try {
						strTime = android.text.format.DateFormat.getTimeFormat(mContext).format(nTime);
					} catch (Exception e) {
					}
				}
				return strTime;
			}

			/**
			 * Rebuilds the summary grid from the four result times, adding a row only for tests
			 * whose time is above 0. For example, if only the ND test is done, there is one row
			 * like "ND Filter###<result>###<date>###<time>###<mode>".
			 */
			private void updateTableData() {
				String strDelim = "###";
				try {
					mgridDataAuto.clear();
					String strRow = "";
					updateTableHeaderLabels();
					if (mtimeTestRepeat > 0) {
						strRow = mstrTestNameRepeat + strDelim + mstrTestResultRepeat;
						strRow += strDelim + convertTimetoDateString(mtimeTestRepeat);
						strRow += strDelim + convertTimetoTimeString(mtimeTestRepeat);
						strRow += strDelim + mstrModeRepeat;
						mgridDataAuto.add(strRow);
					}
					if (mtimeTestND > 0) {
						strRow = "ND Filter" + strDelim + mstrTestResultND;
						strRow += strDelim + convertTimetoDateString(mtimeTestND);
						strRow += strDelim + convertTimetoTimeString(mtimeTestND);
						strRow += strDelim + mstrModeNDF;
						mgridDataAuto.add(strRow);
					}
					if (mtimeTestDid > 0) {
						strRow = "Didymium" + strDelim + mstrTestResultDid;
						strRow += strDelim + convertTimetoDateString(mtimeTestDid);
						strRow += strDelim + convertTimetoTimeString(mtimeTestDid);
						strRow += strDelim + mstrModeDidF;
						mgridDataAuto.add(strRow);
					}
					if (mtimeTestHaze > 0) {
						strRow = "Haze" + strDelim + mstrTestResultHaze;
						strRow += strDelim + convertTimetoDateString(mtimeTestHaze);
						strRow += strDelim + convertTimetoTimeString(mtimeTestHaze);
						strRow += strDelim + mstrModeHaze;
						mgridDataAuto.add(strRow);
					}
				} catch (Exception e) {
				}
			}

			/**
			 * Copies source into dest only when both exist and the source has entries. An empty or
			 * null source leaves dest untouched instead of clearing it, so a test that returned
			 * nothing keeps the empty list made in onPreExecute.
			 */
			private void copyFloatArrayList(ArrayList<Float> arrDest, ArrayList<Float> arrSource) {
				if (arrSource == null || arrDest == null)
					return;
				try {
					int nSize = arrSource.size();
					if (nSize == 0)
						return;
					arrDest.clear();
					for (int i = 0; i < nSize; i++) {
						arrDest.add(arrSource.get(i));
					}
				} catch (Exception err) {

				}
			}

			/**
			 * Integer version of copyFloatArrayList, with the same null and empty rules.
			 */
			private void copyIntArrayList(ArrayList<Integer> arrDest, ArrayList<Integer> arrSource) {
				if (arrSource == null || arrDest == null)
					return;
				try {
					int nSize = arrSource.size();
					if (nSize == 0)
						return;
					arrDest.clear();
					for (int i = 0; i < nSize; i++) {
						arrDest.add(arrSource.get(i));
					}
				} catch (Exception err) {

				}
			}

			/**
			 * Step 0. AsyncVoltage raises the index when it is done.
			 */
			private void doVoltageTest() {
				new AsyncVoltage().execute();
			}

			/**
			 * Step 1 starts the shutter test with a fresh result list and this dialog as listener.
			 * Its counts are appended only when onPerformDiagnosis recognises the name "Shutter
			 * Auto Test", so that string must match the check there.
			 */
			private void doShutterAutoTest() {
				String strMsg;
				mlistShutterTestResult = new ArrayList<Integer>();
				objDiagnosis = new Shutter_AutoTest(mContext, mSensorMgr);
				objDiagnosis.setDiagnosticListener(thisPage);
				objDiagnosis.setDiagnosticTestName("Shutter Auto Test");
				objDiagnosis.setAutoDiagnosticOn(true);

				strMsg = "Enter Pulse Width: This is the length of time " + "\nthat the shutter is held closed. " + "\n\nEnter number of test cycles. " + "\n\nPress Start Test to begin";
				objDiagnosis.startDiagnosticTest(strMsg);
			}

			/**
			 * Appends the IN count and then the OUT count, giving a two-entry list such as [2, 0].
			 * A failed cast leaves the list empty.
			 */
			private void updateShutterAutoTestStatus(View v) {
				try {
					Shutter_AutoTest objST = (Shutter_AutoTest) objDiagnosis;
					mlistShutterTestResult.add(Integer.valueOf(objST.mnCountIN));
					mlistShutterTestResult.add(Integer.valueOf(objST.mnCountOUT));
				} catch (Exception err) {

				}
			}

			/**
			 * Step 2 is built the same way as the shutter step, under the name "Haze Door Auto
			 * Test".
			 */
			private void doHazeDoorAutoTest() {
				String strMsg;
				mlistHazeDoorTestResult = new ArrayList<Integer>();
				objDiagnosis = new HazeDoor_AutoTest(mContext, mSensorMgr);
				objDiagnosis.setDiagnosticListener(thisPage);
				objDiagnosis.setDiagnosticTestName("Haze Door Auto Test");
				objDiagnosis.setAutoDiagnosticOn(true);
				strMsg = "Enter number of test cycles. " + "\n\nPress Start Test to begin";
				objDiagnosis.startDiagnosticTest(strMsg);
			}

			/**
			 * Appends the close count and then the open count, the order
			 * printAdvancedDiagTestReport labels them in.
			 */
			private void updateHazeDoorAutoTestStatus(View v) {
				try {
					HazeDoor_AutoTest objAHD = (HazeDoor_AutoTest) objDiagnosis;
					mlistHazeDoorTestResult.add(Integer.valueOf(objAHD.mnCountClose));
					mlistHazeDoorTestResult.add(Integer.valueOf(objAHD.mnCountOpen));
				} catch (Exception err) {

				}
			}

			/**
			 * Step 3. AsyncEnergyTest raises the index in onPostExecute.
			 */
			private void doEnergyTest() {
				try {
					new AsyncEnergyTest().execute();
				} catch (Exception err) {

				}
			}

			/**
			 * Step 4, the signal read, run by AsyncSignalReadTest.
			 */
			private void doSignalReadTest() {
				try {
					new AsyncSignalReadTest().execute();
				} catch (Exception err) {

				}

			}

			/**
			 * Step 5, the dark read, run by AsyncDarkReadTest.
			 */
			private void doDarkReadTest() {
				try {
					new AsyncDarkReadTest().execute();
				} catch (Exception err) {

				}
			}

			/**
			 * Step 6, the zero read. Its task decides whether the chain pauses for the performance
			 * tests.
			 */
			private void doZeroReadTest() {
				try {
					new AsyncZeroReadTest().execute();
				} catch (Exception e) {
			
				}
			}

			/**
			 * Writes the voltage, then the shutter and haze door results, each as a count followed
			 * by that many ints; a null list is written as count 0. For example, shutter [2, 0]
			 * and haze door [0, 1] give voltage, 2, 2, 0, 2, 0, 1. openAdvancedTestData reads the
			 * same order.
			 */
			private void saveAdvancedTestData(ObjectOutputStream os) {
				if (os == null)
					return;
				try {
					os.writeDouble(mdblVoltage);
					int i, nSize;
					// Shutter Auto test
					if (mlistShutterTestResult != null) {
						nSize = mlistShutterTestResult.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeInt(mlistShutterTestResult.get(i));
					} else
						os.writeInt(0);

					// Haze Door Auto test
					if (mlistHazeDoorTestResult != null) {
						nSize = mlistHazeDoorTestResult.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeInt(mlistHazeDoorTestResult.get(i));
					} else
						os.writeInt(0);
				} catch (Exception err) {

				}
			}

			/**
			 * Mirrors saveAdvancedTestData. Both lists are set to null first and stay null when
			 * their count is 0, so a job saved without these tests prints no shutter or haze door
			 * line.
			 */
			private void openAdvancedTestData(ObjectInputStream ois) {
				if (ois == null)
					return;
				mlistShutterTestResult = null;
				mlistHazeDoorTestResult = null;
				try {
					mdblVoltage = ois.readDouble();
					int i, nSize;
					// Shutter Auto test
					nSize = ois.readInt();
					if (nSize != 0) {
						mlistShutterTestResult = new ArrayList<Integer>();
						for (i = 0; i < nSize; i++)
							mlistShutterTestResult.add(Integer.valueOf(ois.readInt()));
					}
					// Haze Door Auto test
					nSize = ois.readInt();
					if (nSize != 0) {
						mlistHazeDoorTestResult = new ArrayList<Integer>();
						for (i = 0; i < nSize; i++)
							mlistHazeDoorTestResult.add(Integer.valueOf(ois.readInt()));
					}
				} catch (Exception err) {

				}
			}

			/**
			 * Writes three blocks in the order retrieved, measured, deviations, each a count
			 * followed by that many doubles. The float values are widened to double on write.
			 */
			private void saveEnergyTestData(ObjectOutputStream os) {
				if (os == null)
					return;
				try {
					int i, nSize;
					// Save retrieved band sums
					if (mlistEnergyRetrieved != null) {
						nSize = mlistEnergyRetrieved.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeDouble(mlistEnergyRetrieved.get(i));
					} else
						os.writeInt(0);

					// Save measured band sums
					if (mlistEnergyMeasured != null) {
						nSize = mlistEnergyMeasured.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeDouble(mlistEnergyMeasured.get(i));
					} else
						os.writeInt(0);

					// Save deviations
					if (mlistEnergyDeviations != null) {
						nSize = mlistEnergyDeviations.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeDouble(mlistEnergyDeviations.get(i));
					} else
						os.writeInt(0);
				} catch (Exception err) {

				}
			}

			/**
			 * Reads the three energy blocks back, narrowing each double to float. A count of 0
			 * leaves that list null.
			 */
			private void openEnergyTestData(ObjectInputStream ois) {
				if (ois == null)
					return;
				mlistEnergyRetrieved = null;
				mlistEnergyMeasured = null;
				mlistEnergyDeviations = null;
				try {
					int i, nSize;
					nSize = ois.readInt();
					// Read retrieved band sums
					if (nSize != 0) {
						mlistEnergyRetrieved = new ArrayList<Float>();
						for (i = 0; i < nSize; i++)
							mlistEnergyRetrieved.add((float) ois.readDouble());
					}

					// Read measured band sums
					nSize = ois.readInt();
					if (nSize != 0) {
						mlistEnergyMeasured = new ArrayList<Float>();
						for (i = 0; i < nSize; i++)
							mlistEnergyMeasured.add((float) ois.readDouble());
					}

					// Read deviations
					nSize = ois.readInt();
					if (nSize != 0) {
						mlistEnergyDeviations = new ArrayList<Float>();
						for (i = 0; i < nSize; i++)
							mlistEnergyDeviations.add((float) ois.readDouble());
					}
				} catch (Exception err) {

				}
			}

			/**
			 * Prints the energy table: two header rows, then one row each for retrieved sums,
			 * measured sums and deviations. Each data row puts a 25-wide spacer before index 3,
			 * the same gap the second header row has between the sample and monitor colour groups,
			 * so values 0 to 2 line up under sample and values from 3 under monitor. A null list
			 * throws and ends the section where it stopped.
			 */
			private void printEnergyTestData(PrintReportManager objPRM) {
				if (objPRM == null)
					return;

				LogRecorder.logRecord("Start printEnergyTestreport Print");
				try {
					String strLabel1 = mContext.getString(R.string.diagnostics_label_Energy_Test);
					String strSampleChannel = mContext.getString(R.string.diagnostics_label_SampleChannel);
					String strMonitorChannel = mContext.getString(R.string.diagnostics_label_MonitorChannel);
					String strBlue = mContext.getString(R.string.label_blue);
					String strAqua = mContext.getString(R.string.diagnostics_label_Aqua);
					String strWhite = mContext.getString(R.string.diagnostics_label_White);
					String strRetrieved = mContext.getString(R.string.diagnostics_label_Retrieved);
					String strMesured = mContext.getString(R.string.diagnostics_label_Measured);
					String strDeviations = mContext.getString(R.string.diagnostics_label_Deviations);

					int j = 0, nSize = 0;
					printSectionHeading(objPRM, strLabel1);
					objPRM.createNewRow();
					addTextToColumn(objPRM, " ", 40);
					addTextToColumn(objPRM, "  ", 60);
					addTextToColumn(objPRM, strSampleChannel, 150);
					addTextToColumn(objPRM, " ", 12);
					addTextToColumn(objPRM, " ", 12);
					addTextToColumn(objPRM, " ", 12);
					addTextToColumn(objPRM, strMonitorChannel, 150);
					objPRM.addRow();

					objPRM.createNewRow();
					addTextToColumn(objPRM, " ", 40);
					addTextToColumn(objPRM, "  ", 60);
					addTextToColumn(objPRM, strBlue, 50);
					addTextToColumn(objPRM, strAqua, 50);
					addTextToColumn(objPRM, strWhite, 50);
					addTextToColumn(objPRM, " ", 25);
					addTextToColumn(objPRM, strBlue, 50);
					addTextToColumn(objPRM, strAqua, 50);
					addTextToColumn(objPRM, strWhite, 50);
					objPRM.addRow();

					// Retrieved
					objPRM.createNewRow();
					addTextToColumn(objPRM, " ", 40);
					addTextToColumn(objPRM, strRetrieved, 60);
					// Whole-number format, so 1234.6 prints as "1235".
					nSize = mlistEnergyRetrieved.size();
					for (j = 0; j < nSize; j++) {
						if (j == 3)
							addTextToColumn(objPRM, " ", 25);
						addTextToColumn(objPRM, String.format("%.0f", mlistEnergyRetrieved.get(j)), 50);
					}
					objPRM.addRow();

					// Measured
					objPRM.createNewRow();
					addTextToColumn(objPRM, " ", 40);
					addTextToColumn(objPRM, strMesured, 60);
					nSize = mlistEnergyMeasured.size();
					for (j = 0; j < nSize; j++) {
						if (j == 3)
							addTextToColumn(objPRM, " ", 25);
						addTextToColumn(objPRM, String.format("%.0f", mlistEnergyMeasured.get(j)), 50);
					}
					objPRM.addRow();

					// Deviations
					objPRM.createNewRow();
					addTextToColumn(objPRM, " ", 40);
					addTextToColumn(objPRM, strDeviations, 60);
					nSize = mlistEnergyDeviations.size();
					for (j = 0; j < nSize; j++) {
						if (j == 3)
							addTextToColumn(objPRM, " ", 25);
						// Five decimals, so 0.0123 prints as "0.01230".
						String strData = String.format("%.5f", mlistEnergyDeviations.get(j));
						// Deviations above 0.1, which fail the energy test, are printed in red. For
						// example, 0.05 prints black, while 0.2 prints red.
						if (mlistEnergyDeviations.get(j) > 0.1)
							objPRM.createTextColumn(strData, 50, 9, 1, Color.RED);
						else
							addTextToColumn(objPRM, strData, 50);
					}
					objPRM.addRow();

					// Line seperator
					objPRM.createNewRow();
					// A blank row as a spacer after the table.
					addTextToColumn(objPRM, " ", mnLeftColWidth);
					objPRM.addRow();
					LogRecorder.logRecord("End printEnergyTestreport Print");
				} catch (Exception err) {

				}
			}

			/**
			 * Writes a count and the ints for sample, then the same for monitor, with null written
			 * as count 0. openDiagnosticData reads this block only for job version 3 or later.
			 */
			private void saveSignalReadData(ObjectOutputStream os) {
				if (os == null)
					return;
				try {
					int i, nSize;
					// Save signal sample pixel read data
					if (mlistSignalSamplePixels != null) {
						nSize = mlistSignalSamplePixels.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeInt(mlistSignalSamplePixels.get(i));
					} else
						os.writeInt(0);

					// Save signal monitor pixel read data
					if (mlistSignalMonitorPixels != null) {
						nSize = mlistSignalMonitorPixels.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeInt(mlistSignalMonitorPixels.get(i));
					} else
						os.writeInt(0);
				} catch (Exception err) {

				}
			}

			/**
			 * Reads the signal block back. A read failure is shown as a toast and leaves any list
			 * built so far.
			 */
			private void openSignalReadData(ObjectInputStream ois) {
				if (ois == null)
					return;
				mlistSignalSamplePixels = null;
				mlistSignalMonitorPixels = null;
				try {
					int i, nSize;
					// Open sample pixel read data
					nSize = ois.readInt();
					if (nSize != 0) {
						mlistSignalSamplePixels = new ArrayList<Integer>();
						for (i = 0; i < nSize; i++)
							mlistSignalSamplePixels.add(Integer.valueOf(ois.readInt()));
					}
					// Open monitor pixel read data
					nSize = ois.readInt();
					if (nSize != 0) {
						mlistSignalMonitorPixels = new ArrayList<Integer>();
						for (i = 0; i < nSize; i++)
							mlistSignalMonitorPixels.add(Integer.valueOf(ois.readInt()));
					}
				} catch (Exception e) {
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			// Dark
			private void saveDarkReadData(ObjectOutputStream os) {
				// Same layout as the signal block, for the dark reads, which are read back for
				// every job version.
				if (os == null)
					return;
				try {
					int i, nSize;
					// Save dark sample pixel read data
					if (mlistDarkSamplePixels != null) {
						nSize = mlistDarkSamplePixels.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeInt(mlistDarkSamplePixels.get(i));
					} else
						os.writeInt(0);

					// Save dark monitor pixel read data
					if (mlistDarkMonitorPixels != null) {
						nSize = mlistDarkMonitorPixels.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeInt(mlistDarkMonitorPixels.get(i));
					} else
						os.writeInt(0);
				} catch (Exception err) {

				}
			}

			/**
			 * Reads the dark block back. A count of 0 leaves a list null, and a failure is shown
			 * as a toast.
			 */
			private void openDarkReadData(ObjectInputStream ois) {
				if (ois == null)
					return;
				mlistDarkSamplePixels = null;
				mlistDarkMonitorPixels = null;
				try {
					int i, nSize;
					// Open sample pixel read data
					nSize = ois.readInt();
					if (nSize != 0) {
						mlistDarkSamplePixels = new ArrayList<Integer>();
						for (i = 0; i < nSize; i++)
							mlistDarkSamplePixels.add(Integer.valueOf(ois.readInt()));
					}
					// Open monitor pixel read data
					nSize = ois.readInt();
					if (nSize != 0) {
						mlistDarkMonitorPixels = new ArrayList<Integer>();
						for (i = 0; i < nSize; i++)
							mlistDarkMonitorPixels.add(Integer.valueOf(ois.readInt()));
					}
				} catch (Exception e) {

					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();

				}
			}

			private void printDarkReadData(PrintReportManager objPRM) {
				if (objPRM == null)
					return;
				try {
					int nDarkSampleSize, nDarkMonitorSize;
					if (mlistDarkSamplePixels == null || mlistDarkMonitorPixels == null)
						return;
					nDarkSampleSize = mlistDarkSamplePixels.size();
					nDarkMonitorSize = mlistDarkMonitorPixels.size();
					if (nDarkSampleSize != nDarkMonitorSize || nDarkSampleSize == 0)
						return;

					printSectionHeading(objPRM, "Dark Read");

					objPRM.createNewRow();
					addTextToColumn(objPRM, "(Sample, Monitor)", 100);
					objPRM.addRow();

					objPRM.createNewRow();
					String strRecord;
					for (int i = 0; i < nDarkSampleSize;) {
						strRecord = String.format("(%d,%d)", mlistDarkSamplePixels.get(i), mlistDarkMonitorPixels.get(i));
						addTextToColumn(objPRM, strRecord, 50);
						i++;
						if (i % 10 == 0) {
							objPRM.addRow();
							objPRM.createNewRow();
						}
					}

					objPRM.addRow();
					objPRM.createNewRow();
					addTextToColumn(objPRM, " ", mnLeftColWidth);
					objPRM.addRow();
				} catch (Exception err) {

				}
			}

			// Zero
			private void saveZeroReadData(ObjectOutputStream os) {
				// Same layout again for the zero reads. openDiagnosticData reads this block only
				// for job version 2 or later.
				if (os == null)
					return;
				try {
					int i, nSize;
					// Save zero sample pixel read data
					if (mlistZeroSamplePixels != null) {
						nSize = mlistZeroSamplePixels.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeInt(mlistZeroSamplePixels.get(i));
					} else
						os.writeInt(0);

					// Save zero monitor pixel read data
					if (mlistZeroMonitorPixels != null) {
						nSize = mlistZeroMonitorPixels.size();
						os.writeInt(nSize);
						for (i = 0; i < nSize; i++)
							os.writeInt(mlistZeroMonitorPixels.get(i));
					} else
						os.writeInt(0);
				} catch (Exception err) {

				}
			}

			/**
			 * Reads the zero block back. A count of 0 leaves a list null, and a failure is shown
			 * as a toast.
			 */
			private void openZeroReadData(ObjectInputStream ois) {
				if (ois == null)
					return;
				mlistZeroSamplePixels = null;
				mlistZeroMonitorPixels = null;
				try {
					int i, nSize;
					// Open sample pixel read data
					nSize = ois.readInt();
					if (nSize != 0) {
						mlistZeroSamplePixels = new ArrayList<Integer>();
						for (i = 0; i < nSize; i++)
							mlistZeroSamplePixels.add(Integer.valueOf(ois.readInt()));
					}
					// Open monitor pixel read data
					nSize = ois.readInt();
					if (nSize != 0) {
						mlistZeroMonitorPixels = new ArrayList<Integer>();
						for (i = 0; i < nSize; i++)
							mlistZeroMonitorPixels.add(Integer.valueOf(ois.readInt()));
					}
				} catch (Exception e) {

					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();

				}
			}

			/**
			 * Builds one grid of pixel reads, a numbered row per index, and prints it under a
			 * heading. For job version 3 or later the signal lists join the dark and zero lists.
			 * Every list used must exist and be non-empty, and each sample list must match its
			 * monitor list in length, or nothing is printed. The row count comes from the dark
			 * sample list, so a shorter signal or zero list throws inside the loop and the section
			 * is dropped before its heading is printed.
			 */
			private void printReadData(PrintReportManager objPRM) {
				if (objPRM == null)
					return;
				LogRecorder.logRecord("Start ReadData Print");
				try {
					int nSignalSampleDataSize = 0;
					int nSignalMonitorDataSize = 0;

					// Signal checks are skipped for older jobs, which never read a signal block.
					if (mjobversion >= 3) {
						if (mlistSignalSamplePixels == null || mlistSignalMonitorPixels == null)
							return;
						nSignalSampleDataSize = mlistSignalSamplePixels.size();
						nSignalMonitorDataSize = mlistSignalMonitorPixels.size();
					}

					if (mlistDarkSamplePixels == null || mlistDarkMonitorPixels == null || mlistZeroSamplePixels == null || mlistZeroMonitorPixels == null)
						return;
					int nDarkSampleDataSize = mlistDarkSamplePixels.size();
					int nDarkMonitorDataSize = mlistDarkMonitorPixels.size();

					int nZeroSampleDataSize;
					nZeroSampleDataSize = mlistZeroSamplePixels.size();
					int nZeroMonitorDataSize;
					nZeroMonitorDataSize = mlistZeroMonitorPixels.size();

					if (mjobversion >= 3) {
						if (nSignalSampleDataSize == 0 || nSignalMonitorDataSize == 0 || nDarkSampleDataSize == 0 || nDarkMonitorDataSize == 0 || nZeroSampleDataSize == 0 || nZeroMonitorDataSize == 0)
							return;
						if (nSignalSampleDataSize != nSignalMonitorDataSize || nDarkSampleDataSize != nDarkMonitorDataSize || nZeroSampleDataSize != nZeroMonitorDataSize)
							return;
					} else {
						if (nDarkSampleDataSize == 0 || nDarkMonitorDataSize == 0 || nZeroSampleDataSize == 0 || nZeroMonitorDataSize == 0)
							return;
						if (nDarkSampleDataSize != nDarkMonitorDataSize || nZeroSampleDataSize != nZeroMonitorDataSize)
							return;
					}

					// The header order fixes the column order of every row: number, signal pair
					// (version 3 and later), dark pair, zero pair. With the signal pair there are
					// seven columns, which makes printDiagTestGridData use its narrow widths.
					ArrayList<String> listHeaderReadData = new ArrayList<String>();
					ArrayList<String> gridReadData = new ArrayList<String>();
					String strDelim = "###";
					String strRow;

					// Headers
					listHeaderReadData.add(mContext.getString(R.string.label_SNo));

					if (mjobversion >= 3) {
						listHeaderReadData.add(mContext.getString(R.string.diagnostics_Sample_Signal_Read));
						listHeaderReadData.add(mContext.getString(R.string.diagnostics_Monitor_Signal_Read));
					}

					listHeaderReadData.add(mContext.getString(R.string.diagnostics_Sample_Dark_Read));
					listHeaderReadData.add(mContext.getString(R.string.diagnostics_Monitor_Dark_Read));

					listHeaderReadData.add(mContext.getString(R.string.diagnostics_Sample_Zero_Read));
					listHeaderReadData.add(mContext.getString(R.string.diagnostics_Monitor_Zero_Read));

					// Builds one row per index. For example, at index 0 in a version 3 job the row
					// is "1###<signal sample>###<signal monitor>###<dark sample>###<dark
					// monitor>###<zero sample>###<zero monitor>".
					for (int i = 0; i < nDarkSampleDataSize; i++) {
						// i
						strRow = String.format("%d", i + 1);

						if (mjobversion >= 3) {
							// Signal Sample
							strRow += strDelim + String.format("%d", mlistSignalSamplePixels.get(i));

							// Signal Monitor
							strRow += strDelim + String.format("%d", mlistSignalMonitorPixels.get(i));
						}

						// Dark Sample
						strRow += strDelim + String.format("%d", mlistDarkSamplePixels.get(i));
						// Dark Monitor
						strRow += strDelim + String.format("%d", mlistDarkMonitorPixels.get(i));

						// Zero Sample
						strRow += strDelim + String.format("%d", mlistZeroSamplePixels.get(i));
						// Zero Monitor
						strRow += strDelim + String.format("%d", mlistZeroMonitorPixels.get(i));
						gridReadData.add(strRow);
					}
					String strReadTest = mContext.getString(R.string.app_string_read);
					String strDark = mContext.getString(R.string.label_Dark);
					String strZero = mContext.getString(R.string.label_Zero);
					// The heading names only the reads present, so an older job's heading leaves
					// out the signal part.
					if (mjobversion >= 3) {
						String strSignal = mContext.getString(R.string.label_Signal);
						printSectionHeading(objPRM, strReadTest + ": " + strSignal + " & " + strDark + " & " + strZero);
					} else
						printSectionHeading(objPRM, strReadTest + ": " + strDark + " & " + strZero);

					// Print grid data
					printDiagTestGridData(objPRM, listHeaderReadData, gridReadData);
					LogRecorder.logRecord("End ReadData Print");
				} catch (Exception err) {

				}
			}

			/**
			 * Copies the repeatability test's result, time, mode, job name, tolerances, data and
			 * column titles into this dialog, then copies the displayed grid from the view passed
			 * in. The flag check keeps the step index in place when a second result arrives for
			 * the same run. For example, index 8 drops back to 7, and onPerformDiagnosis raises it
			 * to 8 again.
			 */
			private void updateRepeatabilityStatus(View v) {
				try {
					if (mblnIsTestedRepeatability)
						mnCurrentTest--;
					mblnIsTestedRepeatability = true;
					RepeatabilityTest objRT = (RepeatabilityTest) objDiagnosis;
					mstrTestResultRepeat = objRT.getDiagTestResult();
					mtimeTestRepeat = objRT.getDiagTestTime();
					String strMode = mSensorMgr.getCurrentMode();
					// Keeps the first five characters of the mode. A mode shorter than that
					// throws, and the fields after this point are not copied for this result.
					mstrModeRepeat = strMode.substring(0, 5);

					mstrFileNameRepeat = objRT.getDiagTestFileName();

					// Tolerance
					mdblTolRepeat = new ArrayList<Double>();
					ArrayList<Double> listTolRepeat = objRT.getDiagTestTolerances();
					for (int i = 0; i < listTolRepeat.size(); i++) {
						mdblTolRepeat.add(listTolRepeat.get(i));
					}

					// Data
					mlistDataRepeat = new ArrayList<MeasurementData>();
					ArrayList<MeasurementData> listDataRepeat = objRT.getDiagTestDataList();
					for (int i = 0; i < listDataRepeat.size(); i++) {
						mlistDataRepeat.add(listDataRepeat.get(i));
					}

					// Table Headers
					mlistHeaderRepeat = new ArrayList<String>();
					ArrayList<String> listHeaderRepeat = objRT.getGridHeaderLabelsList();
					for (int i = 0; i < listHeaderRepeat.size(); i++) {
						mlistHeaderRepeat.add(listHeaderRepeat.get(i));
					}

					// Table Data
					mgridDataRepeat = new ArrayList<String>();
					// If the view is not a DataGridCtrl the cast throws, leaving the table rows
					// empty while the other fields are already set.
					prepareTableData(mgridDataRepeat, (DataGridCtrl) v);
				} catch (Exception err) {

				}
			}

			/**
			 * Writes a tagged record only when the test has a result time; otherwise it writes
			 * nothing and returns false, so the record is absent from the file. The layout is tag
			 * byte, name, job name, result, time, mode, tolerance count and values, header count
			 * and titles, row count and rows, then record count and length-prefixed blobs.
			 * openRepeatabilityJob reads exactly this order.
			 */
			private boolean saveRepeatabilityStatus(ObjectOutputStream os) {
				boolean isSuccess = false;
				if (os == null)
					return isSuccess;
				if (mtimeTestRepeat <= 0)
					return isSuccess;

				try {
					os.writeByte(Document.OBJECT_TYPE_DIAG_REPEAT);
					os.writeObject(mstrTestNameRepeat);

					os.writeObject(mstrFileNameRepeat);

					os.writeObject(mstrTestResultRepeat);
					os.writeLong(mtimeTestRepeat);

					os.writeObject(mstrModeRepeat);
					// Store tolerances
					if (mdblTolRepeat != null) {
						int size = mdblTolRepeat.size();
						os.writeInt(size);

						for (int i = 0; i < size; i++) {
							os.writeDouble(mdblTolRepeat.get(i));
						}
					}

					// Store grid title header
					if (mlistHeaderRepeat != null) {
						int size = mlistHeaderRepeat.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeObject(mlistHeaderRepeat.get(i));
						}
					}

					// Grid Data
					if (mgridDataRepeat != null) {
						int size = mgridDataRepeat.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeObject(mgridDataRepeat.get(i));
						}
					}

					// Measured Data
					mRecCount = mlistDataRepeat.size();
					// A record whose blob is null is written as length 0, which the reader skips,
					// so the reloaded list can be shorter than this count.
					os.writeInt(mRecCount);

					byte[] bBlob;
					for (int i = 0; i < mRecCount; i++) {

						bBlob = mlistDataRepeat.get(i).getMeasurementDataBlob();

						if (bBlob != null) {
							os.writeInt(bBlob.length);
							os.write(bBlob);
						} else {
							os.writeInt(0);
						}
					}
					isSuccess = true;
				} catch (Exception e) {

				}

				return isSuccess;
			}

			/**
			 * Called after openDiagnosticData has consumed the tag byte. Lists whose stored count
			 * is 0 keep their current value instead of being cleared, and each non-empty blob is
			 * turned back into a MeasurementData through loadMeasurementData.
			 */
			private boolean openRepeatabilityJob(ObjectInputStream ois) {
				boolean isSuccess = false;
				if (ois == null)
					return isSuccess;
				try {
					mstrTestNameRepeat = (String) ois.readObject();
					mstrFileNameRepeat = (String) ois.readObject();
					mstrTestResultRepeat = (String) ois.readObject();
					mtimeTestRepeat = ois.readLong();
					mstrModeRepeat = (String) ois.readObject();
					// Tolerances
					int nSize = ois.readInt();
					if (nSize > 0) {
						mdblTolRepeat = new ArrayList<Double>();
						for (int i = 0; i < nSize; i++) {
							Double dblTol = Double.valueOf(ois.readDouble());
							mdblTolRepeat.add(dblTol);
						}
					}

					// Grid Header
					nSize = ois.readInt();
					if (nSize > 0) {
						mlistHeaderRepeat = new ArrayList<String>();
						String strHeader;
						for (int i = 0; i < nSize; i++) {
							strHeader = (String) ois.readObject();
							mlistHeaderRepeat.add(strHeader);
						}
					}

					// Grid Data
					nSize = ois.readInt();
					if (nSize > 0) {
						mgridDataRepeat = new ArrayList<String>();
						String strGrid;
						for (int i = 0; i < nSize; i++) {
							strGrid = (String) ois.readObject();
							mgridDataRepeat.add(strGrid);
						}
					}

					// Measured Data
					mRecCount = ois.readInt();
					mlistDataRepeat = new ArrayList<MeasurementData>();
					for (int i = 0; i < mRecCount; i++) {
						nSize = ois.readInt();

						if (nSize != 0) {
							byte[] bBlob = new byte[nSize];
							ois.readFully(bBlob);

							// Transfer the data
							MeasurementData objMD = new MeasurementData();
							objMD.loadMeasurementData(bBlob);
							mlistDataRepeat.add(objMD);
						}
					}
					isSuccess = true;
				} catch (Exception err) {

				}
				return isSuccess;
			}

			/**
			 * Prints the repeatability section: a heading, a label and value table of mode, date,
			 * time, job, result and tolerance, then the test's grid. The tolerance line reads
			 * mdblTolRepeat at index 0, so an empty list throws and ends the section there.
			 */
			private boolean printRepeatabilityTestStatus(PrintReportManager objPRM) {
				boolean isSuccess = false;
				if (objPRM == null)
					return isSuccess;
				try {
					String strHeading = mstrTestNameRepeat + " " + mContext.getString(R.string.label_Test);
					objPRM.createNewRow();
					objPRM.createTextColumn(strHeading, 400, 15, 1, Color.BLACK);
					objPRM.enableColumnBorder(false, 0);
					objPRM.addCol();
					objPRM.addRow();

					/*** Table 1 **/

					mnRightColWidth = 250;
					objPRM.createNewRow();
					String strMsg = mContext.getString(R.string.label_sensor_mode) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					String strTestData = String.format("%s", mstrModeRepeat);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.IDS_DATE) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = convertTimetoDateString(mtimeTestRepeat);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.IDS_TIME) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = convertTimetoTimeString(mtimeTestRepeat);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.app_label_Job) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = mstrFileNameRepeat;
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.label_Result) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = mstrTestResultRepeat;
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.diagnostics_Tolerance_for_Result) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = String.format("dE* %s %.3f", "\u2264", mdblTolRepeat.get(0));
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					/*** Row Table *****/
					printDiagTestGridData(objPRM, mlistHeaderRepeat, mgridDataRepeat);

					// The spectral table is added only for CSV output. A page break follows when
					// any later performance test has a result, so the ND, didymium or haze
					// sections start on a new page.
					if (mblnGenerateCSV)
						printSpectralData(objPRM, mlistDataRepeat);
					// Change the page
					if (mtimeTestND > 0 || mtimeTestDid > 0 || mtimeTestHaze > 0)
						objPRM.startNewPage();

					isSuccess = true;
				} catch (Exception err) {

				}
				return isSuccess;
			}

			/**
			 * Does the same copying as updateRepeatabilityStatus, plus the target values. The mode
			 * comes from the sensor manager's current mode.
			 */
			private void updateNDFilterStatus(View v) {
				try {
					if (mblnIsTestedNDFilter)
						mnCurrentTest--;
					mblnIsTestedNDFilter = true;
					NDFilterTest objNDF = (NDFilterTest) objDiagnosis;
					mstrTestResultND = objNDF.getDiagTestResult();
					mtimeTestND = objNDF.getDiagTestTime();
					String strMode = mSensorMgr.getCurrentMode();
					mstrModeNDF = strMode.substring(0, 5);

					mstrFileNameND = objNDF.getDiagTestFileName();

					// Tolerance
					mdblTolNDF = new ArrayList<Double>();
					ArrayList<Double> listTolRepeat = objNDF.getDiagTestTolerances();
					for (int i = 0; i < listTolRepeat.size(); i++) {
						mdblTolNDF.add(listTolRepeat.get(i));
					}
					// Targets
					mdblTargetNDF = new ArrayList<Double>();
					ArrayList<Double> listTarNDF = objNDF.getDiagTestTargets();
					for (int i = 0; i < listTarNDF.size(); i++) {
						mdblTargetNDF.add(listTarNDF.get(i));
					}

					// Data
					mlistDataNDF = new ArrayList<MeasurementData>();
					ArrayList<MeasurementData> listDataNDF = objNDF.getDiagTestDataList();

					for (int i = 0; i < listDataNDF.size(); i++) {
						mlistDataNDF.add(listDataNDF.get(i));
					}
					// Table Headers
					mlistHeaderNDF = new ArrayList<String>();
					ArrayList<String> listHeaderNDF = objNDF.getGridHeaderLabelsList();
					for (int i = 0; i < listHeaderNDF.size(); i++) {
						mlistHeaderNDF.add(listHeaderNDF.get(i));
					}

					// Table Data
					mgridDataNDF = new ArrayList<String>();
					prepareTableData(mgridDataNDF, (DataGridCtrl) v);
				} catch (Exception err) {

				}
			}

			/**
			 * Same record layout as the repeatability record, with a target count and values
			 * between the tolerances and the headers.
			 */
			private boolean saveNDFilterStatus(ObjectOutputStream os) {
				boolean isSuccess = false;
				if (os == null)
					return isSuccess;
				if (mtimeTestND <= 0)
					return isSuccess;
				try {
					os.writeByte(Document.OBJECT_TYPE_DIAG_NDF);
					os.writeObject(mstrTestNameND);

					os.writeObject(mstrFileNameND);

					os.writeObject(mstrTestResultND);
					os.writeLong(mtimeTestND);

					os.writeObject(mstrModeNDF);

					// Store tolerances
					if (mdblTolNDF != null) {
						int size = mdblTolNDF.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeDouble(mdblTolNDF.get(i));
						}
					}

					// Store targets
					if (mdblTargetNDF != null) {
						int size = mdblTargetNDF.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeDouble(mdblTargetNDF.get(i));
						}
					}

					// Store grid title header
					if (mlistHeaderNDF != null) {
						int size = mlistHeaderNDF.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeObject(mlistHeaderNDF.get(i));
						}
					}

					// Store Grid Data
					if (mgridDataNDF != null) {
						int size = mgridDataNDF.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeObject(mgridDataNDF.get(i));
						}
					}

					// Measured Data
					mRecCount = mlistDataNDF.size();
					os.writeInt(mRecCount);
					byte[] bBlob;

					for (int i = 0; i < mRecCount; i++) {
						bBlob = mlistDataNDF.get(i).getMeasurementDataBlob();
						if (bBlob != null) {
							os.writeInt(bBlob.length);
							os.write(bBlob);
						} else
							os.writeInt(0);
					}
					isSuccess = true;
				} catch (Exception e) {

				}
				return isSuccess;
			}

			/**
			 * Reads the ND record in the order saveNDFilterStatus writes it, targets included.
			 */
			private boolean openNDFilterTestJob(ObjectInputStream ois) {
				boolean isSuccess = false;
				if (ois == null)
					return isSuccess;
				try {
					mstrTestNameND = (String) ois.readObject();
					mstrFileNameND = (String) ois.readObject();
					mstrTestResultND = (String) ois.readObject();
					mtimeTestND = ois.readLong();
					mstrModeNDF = (String) ois.readObject();
					// Tolerances
					int nSize = ois.readInt();
					if (nSize > 0) {
						mdblTolNDF = new ArrayList<Double>();
						for (int i = 0; i < nSize; i++) {
							Double dblTol = Double.valueOf(ois.readDouble());
							mdblTolNDF.add(dblTol);
						}
					}
					// Targets
					nSize = ois.readInt();
					if (nSize > 0) {
						mdblTargetNDF = new ArrayList<Double>();
						for (int i = 0; i < nSize; i++) {
							Double dblTol = Double.valueOf(ois.readDouble());
							mdblTargetNDF.add(dblTol);
						}
					}

					// Grid Header
					nSize = ois.readInt();
					if (nSize > 0) {
						mlistHeaderNDF = new ArrayList<String>();
						String strHeader;
						for (int i = 0; i < nSize; i++) {
							strHeader = (String) ois.readObject();
							mlistHeaderNDF.add(strHeader);
						}
					}

					// Grid Data
					nSize = ois.readInt();
					if (nSize > 0) {
						mgridDataNDF = new ArrayList<String>();
						String strGrid;
						for (int i = 0; i < nSize; i++) {
							strGrid = (String) ois.readObject();
							mgridDataNDF.add(strGrid);
						}
					}

					// Measured Data
					mRecCount = ois.readInt();
					mlistDataNDF = new ArrayList<MeasurementData>();
					for (int i = 0; i < mRecCount; i++) {
						nSize = ois.readInt();
						if (nSize != 0) {
							byte[] bBlob = new byte[nSize];
							ois.readFully(bBlob);

							// Transfer the data
							MeasurementData objMD = new MeasurementData();
							objMD.loadMeasurementData(bBlob);
							mlistDataNDF.add(objMD);
						}
					}

					isSuccess = true;
				} catch (Exception err) {

				}
				return isSuccess;
			}

			/**
			 * Prints the ND section. The three target lines read targets and tolerances at indexes
			 * 0, 1 and 2 for 430, 550 and 630 nm. Fewer than three entries throws and ends the
			 * section there.
			 */
			private boolean printNDFilterTestStatus(PrintReportManager objPRM) {
				boolean isSuccess = false;
				if (objPRM == null)
					return isSuccess;
				try {
					String strHeading = mstrTestNameND + " " + mContext.getString(R.string.label_Test);
					objPRM.createNewRow();
					objPRM.createTextColumn(strHeading, 400, 15, 1, Color.BLACK);
					objPRM.enableColumnBorder(false, 0);
					objPRM.addCol();
					objPRM.addRow();

					/*** Table 1 **/

					mnRightColWidth = 250;
					objPRM.createNewRow();
					String strMsg = mContext.getString(R.string.label_sensor_mode) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					String strTestData = String.format("%s", mstrModeNDF);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.IDS_DATE) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = convertTimetoDateString(mtimeTestND);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.IDS_TIME) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = convertTimetoTimeString(mtimeTestND);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.app_label_Job) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = mstrFileNameND;
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.label_Result) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = mstrTestResultND;
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					String strDateTitle = mContext.getString(R.string.diagnostics_NDFilter_Mes);
					strTestData = String.format(strDateTitle + " 430 nm: ");
					addTextToColumn(objPRM, strTestData, 200);
					strMsg = String.format("%.2f %c %.2f", mdblTargetNDF.get(0), 177, mdblTolNDF.get(0));
					addTextToColumn(objPRM, strMsg, 100);
					objPRM.addRow();

					objPRM.createNewRow();
					strTestData = String.format(strDateTitle + " 550 nm:");
					addTextToColumn(objPRM, strTestData, 200);
					strMsg = String.format("%.2f %c %.2f", mdblTargetNDF.get(1), 177, mdblTolNDF.get(1));
					addTextToColumn(objPRM, strMsg, 100);
					objPRM.addRow();

					objPRM.createNewRow();
					strTestData = String.format(strDateTitle + " 630 nm:");
					addTextToColumn(objPRM, strTestData, 200);
					strMsg = String.format("%.2f %c %.2f", mdblTargetNDF.get(2), 177, mdblTolNDF.get(2));
					addTextToColumn(objPRM, strMsg, 100);
					objPRM.addRow();

					/*** Row Table *****/
					printDiagTestGridData(objPRM, mlistHeaderNDF, mgridDataNDF);
					// The last measurement record is dropped from the spectral table. Working on a
					// copy keeps mlistDataNDF whole for saving. An empty list makes remove throw,
					// and no table is printed.
					ArrayList<MeasurementData> arrNDData = new ArrayList<MeasurementData>();
					arrNDData.addAll(mlistDataNDF);
					arrNDData.remove(arrNDData.size() - 1);

					if (mblnGenerateCSV)
						printSpectralData(objPRM, arrNDData);

					isSuccess = true;
				} catch (Exception err) {

				}
				return isSuccess;
			}

			/**
			 * Same copying for the didymium test, except that the mode is taken from the test
			 * object's mSensorMode instead of the sensor manager.
			 */
			private void updateDidymiumFilterStatus(View v) {
				try {
					if (mblnIsTestedDidymium)
						mnCurrentTest--;
					mblnIsTestedDidymium = true;
					DidymiumFilterTest objDID = (DidymiumFilterTest) objDiagnosis;
					mstrTestResultDid = objDID.getDiagTestResult();
					mtimeTestDid = objDID.getDiagTestTime();
					String strMode = objDID.mSensorMode;
					mstrModeDidF = strMode.substring(0, 5);

					mstrFileNameDid = objDID.getDiagTestFileName();

					// Tolerance
					mdblTolDidF = new ArrayList<Double>();
					ArrayList<Double> listTolRepeat = objDID.getDiagTestTolerances();
					for (int i = 0; i < listTolRepeat.size(); i++) {
						mdblTolDidF.add(listTolRepeat.get(i));
					}
					// Targets
					mdblTargetDidF = new ArrayList<Double>();
					ArrayList<Double> listTarDid = objDID.getDiagTestTargets();
					for (int i = 0; i < listTarDid.size(); i++) {
						mdblTargetDidF.add(listTarDid.get(i));
					}

					// Data
					mlistDataDid = new ArrayList<MeasurementData>();
					ArrayList<MeasurementData> listDataDid = objDID.getDiagTestDataList();

					for (int i = 0; i < listDataDid.size(); i++) {
						mlistDataDid.add(listDataDid.get(i));
					}
					// Table Headers
					mlistHeaderDidF = new ArrayList<String>();
					ArrayList<String> listHeaderDid = objDID.getGridHeaderLabelsList();
					for (int i = 0; i < listHeaderDid.size(); i++) {
						mlistHeaderDidF.add(listHeaderDid.get(i));
					}

					// Table Data
					mgridDataDidF = new ArrayList<String>();
					prepareTableData(mgridDataDidF, (DataGridCtrl) v);
				} catch (Exception err) {

				}
			}

			/**
			 * Same record layout as the ND record, under the didymium tag.
			 */
			private boolean saveDidFilterStatus(ObjectOutputStream os) {
				boolean isSuccess = false;
				if (os == null)
					return isSuccess;
				if (mtimeTestDid <= 0)
					return isSuccess;
				try {
					os.writeByte(Document.OBJECT_TYPE_DIAG_DID);
					os.writeObject(mstrTestNameDid);

					os.writeObject(mstrFileNameDid);

					os.writeObject(mstrTestResultDid);
					os.writeLong(mtimeTestDid);

					os.writeObject(mstrModeDidF);

					// Store tolerances
					if (mdblTolDidF != null) {
						int size = mdblTolDidF.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeDouble(mdblTolDidF.get(i));
						}
					}

					// Store targets
					if (mdblTargetDidF != null) {
						int size = mdblTargetDidF.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeDouble(mdblTargetDidF.get(i));
						}
					}

					// Store grid title header
					if (mlistHeaderDidF != null) {
						int size = mlistHeaderDidF.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeObject(mlistHeaderDidF.get(i));
						}
					}

					// Store grid data
					if (mgridDataDidF != null) {
						int size = mgridDataDidF.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeObject(mgridDataDidF.get(i));
						}
					}

					// Measured Data
					mRecCount = mlistDataDid.size();
					os.writeInt(mRecCount);
					byte[] bBlob;

					for (int i = 0; i < mRecCount; i++) {
						bBlob = mlistDataDid.get(i).getMeasurementDataBlob();
						if (bBlob != null) {
							os.writeInt(bBlob.length);
							os.write(bBlob);
						} else
							os.writeInt(0);
					}

					isSuccess = true;
				} catch (Exception e) {

				}
				return isSuccess;
			}

			/**
			 * Reads the didymium record in the order saveDidFilterStatus writes it.
			 */
			private boolean openDidFilterTestJob(ObjectInputStream ois) {
				boolean isSuccess = false;
				if (ois == null)
					return isSuccess;

				try {
					mstrTestNameDid = (String) ois.readObject();
					mstrFileNameDid = (String) ois.readObject();
					mstrTestResultDid = (String) ois.readObject();
					mtimeTestDid = ois.readLong();
					mstrModeDidF = (String) ois.readObject();
					// Tolerances
					int nSize = ois.readInt();
					if (nSize > 0) {
						mdblTolDidF = new ArrayList<Double>();
						for (int i = 0; i < nSize; i++) {
							Double dblTol = Double.valueOf(ois.readDouble());
							mdblTolDidF.add(dblTol);
						}
					}
					// Targets
					nSize = ois.readInt();
					if (nSize > 0) {
						mdblTargetDidF = new ArrayList<Double>();
						for (int i = 0; i < nSize; i++) {
							Double dblTol = Double.valueOf(ois.readDouble());
							mdblTargetDidF.add(dblTol);
						}
					}

					// Grid Header
					nSize = ois.readInt();
					if (nSize > 0) {
						mlistHeaderDidF = new ArrayList<String>();
						String strHeader;
						for (int i = 0; i < nSize; i++) {
							strHeader = (String) ois.readObject();
							mlistHeaderDidF.add(strHeader);
						}
					}

					// Grid Data
					nSize = ois.readInt();
					if (nSize > 0) {
						mgridDataDidF = new ArrayList<String>();
						String strGrid;
						for (int i = 0; i < nSize; i++) {
							strGrid = (String) ois.readObject();
							mgridDataDidF.add(strGrid);
						}
					}

					// Measured Data
					mRecCount = ois.readInt();
					mlistDataDid = new ArrayList<MeasurementData>();
					for (int i = 0; i < mRecCount; i++) {
						nSize = ois.readInt();
						if (nSize != 0) {
							byte[] bBlob = new byte[nSize];
							ois.readFully(bBlob);

							// Transfer the data
							MeasurementData objMD = new MeasurementData();
							objMD.loadMeasurementData(bBlob);
							mlistDataDid.add(objMD);
						}
					}

					isSuccess = true;
				} catch (Exception err) {

				}
				return isSuccess;
			}

			/**
			 * Prints the didymium section with two target lines, which read indexes 0 and 1 for
			 * 430 and 570 nm.
			 */
			private boolean printDidymiumFilterTestStatus(PrintReportManager objPRM) {

				boolean isSuccess = false;
				if (objPRM == null)
					return isSuccess;
				try {
					String strHeading = mstrTestNameDid + " " + mContext.getString(R.string.label_Test);
					objPRM.createNewRow();
					objPRM.createTextColumn(strHeading, 400, 15, 1, Color.BLACK);
					objPRM.enableColumnBorder(false, 0);
					objPRM.addCol();
					objPRM.addRow();

					/*** Table 1 **/

					mnRightColWidth = 250;
					objPRM.createNewRow();
					String strMsg = mContext.getString(R.string.label_sensor_mode) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					String strTestData = String.format("%s", mstrModeDidF);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.IDS_DATE) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = convertTimetoDateString(mtimeTestDid);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.IDS_TIME) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = convertTimetoTimeString(mtimeTestDid);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.app_label_Job) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = mstrFileNameDid;
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.label_Result) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = mstrTestResultDid;
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					String strDiidStd = mContext.getString(R.string.vista_sensor_DidymiumFilter_Mes);
					strTestData = String.format(strDiidStd + " 430 nm:");
					addTextToColumn(objPRM, strTestData, 250);
					strMsg = String.format("%.2f %c %.2f", mdblTargetDidF.get(0), 177, mdblTolDidF.get(0));
					addTextToColumn(objPRM, strMsg, 100);
					objPRM.addRow();

					objPRM.createNewRow();
					strTestData = String.format(strDiidStd + " 570 nm:");
					addTextToColumn(objPRM, strTestData, 250);
					strMsg = String.format("%.2f %c %.2f", mdblTargetDidF.get(1), 177, mdblTolDidF.get(1));
					addTextToColumn(objPRM, strMsg, 100);
					objPRM.addRow();

					/*** Row Table *****/
					printDiagTestGridData(objPRM, mlistHeaderDidF, mgridDataDidF);
					// As in the ND section, the last record is left out of the spectral table.
					ArrayList<MeasurementData> arrDidData = new ArrayList<MeasurementData>();
					arrDidData.addAll(mlistDataDid);
					arrDidData.remove(arrDidData.size() - 1);
					if (mblnGenerateCSV)
						printSpectralData(objPRM, arrDidData);

					isSuccess = true;
				} catch (Exception err) {

				}
				return isSuccess;
			}

			/**
			 * Haze version of the copy, with the mode taken from the test object.
			 */
			private void updateHazeTestStatus(View v) {
				try {
					if (mblnIsTestedHazeStd)
						mnCurrentTest--;
					mblnIsTestedHazeStd = true;
					HazeStandardTest objHST = (HazeStandardTest) objDiagnosis;
					mstrTestResultHaze = objHST.getDiagTestResult();
					mtimeTestHaze = objHST.getDiagTestTime();
					String strMode = objHST.mSensorMode;
					mstrModeHaze = strMode.substring(0, 5);

					mstrFileNameHaze = objHST.getDiagTestFileName();

					// Tolerance
					mdblTolHaze = new ArrayList<Double>();
					ArrayList<Double> listTolRepeat = objHST.getDiagTestTolerances();
					for (int i = 0; i < listTolRepeat.size(); i++) {
						mdblTolHaze.add(listTolRepeat.get(i));
					}
					// Targets
					mdblTargetHaze = new ArrayList<Double>();
					ArrayList<Double> listTarHaze = objHST.getDiagTestTargets();
					for (int i = 0; i < listTarHaze.size(); i++) {
						mdblTargetHaze.add(listTarHaze.get(i));
					}

					// Data
					mlistDataHaze = new ArrayList<MeasurementData>();
					ArrayList<MeasurementData> listDataHaze = objHST.getDiagTestDataList();

					for (int i = 0; i < listDataHaze.size(); i++) {
						mlistDataHaze.add(listDataHaze.get(i));
					}
					// Table Headers
					mlistHeaderHaze = new ArrayList<String>();
					ArrayList<String> listHeaderHaze = objHST.getGridHeaderLabelsList();
					for (int i = 0; i < listHeaderHaze.size(); i++) {
						mlistHeaderHaze.add(listHeaderHaze.get(i));
					}

					// Table Data
					mgridDataHaze = new ArrayList<String>();
					prepareTableData(mgridDataHaze, (DataGridCtrl) v);
				} catch (Exception err) {

				}
			}

			/**
			 * Haze record, in the same layout as the ND and didymium records, under the haze tag.
			 */
			private boolean saveHazeTestStatus(ObjectOutputStream os) {
				boolean isSuccess = false;
				if (os == null)
					return isSuccess;
				if (mtimeTestHaze <= 0)
					return isSuccess;
				try {
					// Write ID
					os.writeByte(Document.OBJECT_TYPE_DIAG_HAZE);
					os.writeObject(mstrTestNameHaze);
					os.writeObject(mstrFileNameHaze);
					os.writeObject(mstrTestResultHaze);
					os.writeLong(mtimeTestHaze);
					os.writeObject(mstrModeHaze);
					// Store tolerances
					if (mdblTolHaze != null) {
						int size = mdblTolHaze.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeDouble(mdblTolHaze.get(i));
						}
					}

					// Store targets
					if (mdblTargetHaze != null) {
						int size = mdblTargetHaze.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeDouble(mdblTargetHaze.get(i));
						}
					}

					// Store grid title header
					if (mlistHeaderHaze != null) {
						int size = mlistHeaderHaze.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeObject(mlistHeaderHaze.get(i));
						}
					}

					// Store grid data
					if (mgridDataHaze != null) {
						int size = mgridDataHaze.size();
						os.writeInt(size);
						for (int i = 0; i < size; i++) {
							os.writeObject(mgridDataHaze.get(i));
						}
					}

					// Measured Data
					mRecCount = mlistDataHaze.size();
					os.writeInt(mRecCount);
					byte[] bBlob;

					for (int i = 0; i < mRecCount; i++) {
						bBlob = mlistDataHaze.get(i).getMeasurementDataBlob();
						if (bBlob != null) {
							os.writeInt(bBlob.length);
							os.write(bBlob);
						} else
							os.writeInt(0);
					}

					isSuccess = true;
				} catch (Exception e) {

				}
				return isSuccess;
			}

			/**
			 * Reads the haze record in the order saveHazeTestStatus writes it.
			 */
			private boolean openHazeTestJob(ObjectInputStream ois) {
				boolean isSuccess = false;
				if (ois == null)
					return isSuccess;

				try {
					mstrTestNameHaze = (String) ois.readObject();
					mstrFileNameHaze = (String) ois.readObject();
					mstrTestResultHaze = (String) ois.readObject();
					mtimeTestHaze = ois.readLong();
					mstrModeHaze = (String) ois.readObject();
					// Tolerances
					int nSize = ois.readInt();
					if (nSize > 0) {
						mdblTolHaze = new ArrayList<Double>();
						for (int i = 0; i < nSize; i++) {
							Double dblTol = Double.valueOf(ois.readDouble());
							mdblTolHaze.add(dblTol);
						}
					}

					// Targets
					nSize = ois.readInt();
					if (nSize > 0) {
						mdblTargetHaze = new ArrayList<Double>();
						for (int i = 0; i < nSize; i++) {
							Double dblTol = Double.valueOf(ois.readDouble());
							mdblTargetHaze.add(dblTol);
						}
					}
					// Grid Header
					nSize = ois.readInt();
					if (nSize > 0) {
						mlistHeaderHaze = new ArrayList<String>();
						String strHeader;
						for (int i = 0; i < nSize; i++) {
							strHeader = (String) ois.readObject();
							mlistHeaderHaze.add(strHeader);
						}
					}

					// Grid Data
					nSize = ois.readInt();
					if (nSize > 0) {
						mgridDataHaze = new ArrayList<String>();
						String strGrid;
						for (int i = 0; i < nSize; i++) {
							strGrid = (String) ois.readObject();
							mgridDataHaze.add(strGrid);
						}
					}

					// Measured Data
					mRecCount = ois.readInt();
					mlistDataHaze = new ArrayList<MeasurementData>();
					for (int i = 0; i < mRecCount; i++) {
						nSize = ois.readInt();
						if (nSize != 0) {
							byte[] bBlob = new byte[nSize];
							ois.readFully(bBlob);

							// Transfer the data
							MeasurementData objMD = new MeasurementData();
							objMD.loadMeasurementData(bBlob);
							mlistDataHaze.add(objMD);
						}
					}

					isSuccess = true;
				} catch (Exception err) {

				}
				return isSuccess;
			}

			/**
			 * Prints the haze section, with one standard line built from the target and tolerance
			 * at index 0.
			 */
			private boolean printHazeTestStatus(PrintReportManager objPRM) {

				boolean isSuccess = false;
				if (objPRM == null)
					return isSuccess;
				try {
					String strHeading = mstrTestNameHaze + " " + mContext.getString(R.string.diagnostics_test_Standard);
					objPRM.createNewRow();
					objPRM.createTextColumn(strHeading, 400, 15, 1, Color.BLACK);
					objPRM.enableColumnBorder(false, 0);
					objPRM.addCol();
					objPRM.addRow();

					/*** Table 1 **/

					mnRightColWidth = 250;
					objPRM.createNewRow();
					String strMsg = mContext.getString(R.string.label_sensor_mode) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					String strTestData = String.format("%s", mstrModeHaze);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.IDS_DATE) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = convertTimetoDateString(mtimeTestHaze);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.IDS_TIME) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = convertTimetoTimeString(mtimeTestHaze);
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.app_label_Job) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = mstrFileNameHaze;
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.label_Result) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = mstrTestResultHaze;
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.label_Standard_Haze) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTestData = String.format("%.2f %s %.2f", mdblTargetHaze.get(0), "\u2264", mdblTolHaze.get(0));
					addTextToColumn(objPRM, strTestData, mnRightColWidth);
					objPRM.addRow();

					/*** Row Table *****/
					printDiagTestGridData(objPRM, mlistHeaderHaze, mgridDataHaze);
					// The last record is left out of the spectral table, as in the ND and didymium
					// sections.
					ArrayList<MeasurementData> arrHazeData = new ArrayList<MeasurementData>();
					arrHazeData.addAll(mlistDataHaze);
					arrHazeData.remove(arrHazeData.size() - 1);
					if (mblnGenerateCSV)
						printSpectralData(objPRM, arrHazeData);
					isSuccess = true;
				} catch (Exception err) {

				}
				return isSuccess;
			}

			
			/**
			 * Dispatches the step named by mnCurrentTest. Steps that run on their own come back
			 * here after raising the index, and any value outside 0 to 10 goes to
			 * finalizeTestsStatus.
			 */
			private void processDiagnosticTest() {
				try {
					// Any step marks the job dirty, so closing mid-run asks for confirmation and
					// finalizeTestsStatus saves a finished run.
					mblnDirtyFlag = true;
					if (mSensorMgr == null)
						return;
					// Releases the previous child test's memory before the next one replaces
					// objDiagnosis.
					if (objDiagnosis != null)
						objDiagnosis.clearMemory();
					TextView tvResult = (TextView) dlgDiagTest.findViewById(R.id.tvTestStatus);
					tvResult.setVisibility(View.GONE);

					// A reading of 5 or more outside the limits stops the run once the index is
					// above 5: the index jumps to 11 and the status text and a toast are shown.
					// For example, at index 7 with such a voltage, no performance test runs and
					// the default branch finalizes the job.
					if (mdblVoltage >= 5 && isVoltageInLimits(mdblVoltage) == false) {
						if (mnCurrentTest > 5) {
							mnCurrentTest = 11;
							String strStatus = "\t"+mContext.getString(R.string.diagnostics_Cannot_perform_Mes);
							tvResult = (TextView) dlgDiagTest.findViewById(R.id.tvTestStatus);
							tvResult.setVisibility(View.VISIBLE);
							tvResult.setText(strStatus);
							Toast.makeText(mContext, strStatus, Toast.LENGTH_LONG).show();

						}
					}

					// If the firmware is not compatible with 1.31, the shutter and haze door steps
					// are skipped and the index goes from 1 straight to 3.
					if (mnCurrentTest == 1 && isFirmwareCompatible(1.31) == false)
						mnCurrentTest += 2;

					switch (mnCurrentTest) {
					case 0:
						doVoltageTest();
						break;
					case 1:
						doShutterAutoTest();
						break;
					case 2:
						doHazeDoorAutoTest();
						break;
					case 3:
						doEnergyTest();
						break;
					case 4:
						doSignalReadTest();
						break;
					case 5:
						doDarkReadTest();
						break;
					case 6:
						doZeroReadTest();
						mSensorMgr.endTransaction();
						break;
					case 7:
						doRepeatabilityTest();
						break;
					case 8:
						doNDFilterTest();
						break;
					case 9:
						doDidymiumFilterTest();
						break;
					case 10:
						doHazeStandardTest();
						break;
					// Any value outside 0 to 10 lands here, including 11 after the last step and
					// -1 before a job.
					default:
						finalizeTestsStatus();
						break;
					}
				} catch (Exception e) {

				}
			}

			/**
			 * Step 7 gives the test the TTRAN mode, this dialog as listener and the name that
			 * onPerformDiagnosis matches. Clearing the tested flag makes the next result callback
			 * count as the first one for this run.
			 */
			private void doRepeatabilityTest() {
				String strMsg;
				objDiagnosis = new RepeatabilityTest(mContext, mSensorMgr);
				objDiagnosis.setSensorMode(strTTRAN);
				objDiagnosis.setAutoDiagnosticOn(true);
				objDiagnosis.setDiagnosticTestName(mstrTestNameRepeat);
				objDiagnosis.setDiagnosticListener(thisPage);
				strMsg = mContext.getString(R.string.diagnostics_Remove_samples_Mes);
				objDiagnosis.startDiagnosticTest(strMsg);
				mblnIsTestedRepeatability = false;
			}

			/**
			 * Step 8, in the RTRAN mode. The sensor manager is also set on the test after
			 * construction.
			 */
			private void doNDFilterTest() {
				String strMsg;
				objDiagnosis = new NDFilterTest(mContext, mSensorMgr);
				objDiagnosis.setSensorMode(strRTRAN);
				objDiagnosis.setAutoDiagnosticOn(true);
				objDiagnosis.setSensorManager(mSensorMgr);
				objDiagnosis.setDiagnosticTestName("ND Filter");
				objDiagnosis.setDiagnosticListener(thisPage);
				strMsg = mContext.getString(R.string.diagnostics_Remove_samples_Mes);
				objDiagnosis.startDiagnosticTest(strMsg);
				mblnIsTestedNDFilter = false;
			}

			/**
			 * Step 9, in the RTRAN mode, named "Didymium" to match onPerformDiagnosis.
			 */
			private void doDidymiumFilterTest() {
				String strMsg;
				objDiagnosis = new DidymiumFilterTest(mContext, mSensorMgr);
				objDiagnosis.setSensorMode(strRTRAN);
				objDiagnosis.setAutoDiagnosticOn(true);
				objDiagnosis.setDiagnosticTestName("Didymium");
				objDiagnosis.setDiagnosticListener(thisPage);
				strMsg = mContext.getString(R.string.diagnostics_Remove_samples_Mes);
				objDiagnosis.startDiagnosticTest(strMsg);
				mblnIsTestedDidymium = false;
			}

			/**
			 * Step 10, in the TTRAN mode, named "Haze" to match onPerformDiagnosis.
			 */
			private void doHazeStandardTest() {
				String strMsg;
				objDiagnosis = new HazeStandardTest(mContext, mSensorMgr);
				objDiagnosis.setSensorMode(strTTRAN);
				objDiagnosis.setAutoDiagnosticOn(true);
				objDiagnosis.setDiagnosticTestName("Haze");
				objDiagnosis.setDiagnosticListener(thisPage);
				strMsg = mContext.getString(R.string.diagnostics_Remove_samples_Mes);
				objDiagnosis.startDiagnosticTest(strMsg);
				mblnIsTestedHazeStd = false;
			}

			/**
			 * Appends one string per data row of the grid, reading cells by moving the grid's
			 * current row and column and joining them with "###"; a row A, B, C becomes
			 * "A###B###C". The list is appended to, not cleared, so callers pass a new one. Errors
			 * are shown as a toast.
			 */
			private void prepareTableData(ArrayList<String> arrGridData, DataGridCtrl grd) {
				try {
					String strDelim = "###";
					int nRowCount = grd.getDataRowCount();
					int nColumnCount = grd.getColumnCount();
					String strExportedData = "";
					int nDef;
					for (nDef = 0; nDef < nRowCount; nDef++) {
						grd.setRow(nDef);
						grd.setCol(0);
						strExportedData = grd.getText();
						for (int i = 1; i < nColumnCount; i++) {
							grd.setCol(i);
							strExportedData += strDelim + grd.getText();
						}
						arrGridData.add(strExportedData);
					}
				} catch (Exception err) {
					Toast.makeText(mContext, err.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				}
			}

			/**
			 * Result callback from each child test this dialog starts. It takes the child's sensor
			 * information and routes the result to the matching update method by test name. Below
			 * index 7 the next advanced step runs at once; otherwise the grid and status are
			 * refreshed and Proceed and Skip are enabled. finalizeTestsStatus then acts only if
			 * the index has reached 11.
			 */
			@Override
			public void onPerformDiagnosis(View v) {
				try {
					// Update all information
					objSI = objDiagnosis.getSensorInfo();
					// Names are compared ignoring case, and a name that matches none still raises
					// the index.
					String strTestName = objDiagnosis.getDiagnosticTestName();
					if (strTestName.equalsIgnoreCase("Shutter Auto Test")) {
						updateShutterAutoTestStatus(v);
					} else if (strTestName.equalsIgnoreCase("Haze Door Auto Test")) {
						updateHazeDoorAutoTestStatus(v);
					} else if (strTestName.equalsIgnoreCase(mstrTestNameRepeat)) {
						updateRepeatabilityStatus(v);
					} else if (strTestName.equalsIgnoreCase("ND Filter")) {
						updateNDFilterStatus(v);
					} else if (strTestName.equalsIgnoreCase("Didymium")) {
						updateDidymiumFilterStatus(v);
					} else if (strTestName.equalsIgnoreCase("Haze")) {
						updateHazeTestStatus(v);
					}

					mnCurrentTest++;
					if (mnCurrentTest < 7)
						doAdvancedDiagTest();
					else
						doPerformanceDiagTest();
					finalizeTestsStatus();
				} catch (Exception e) {
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}

			/**
			 * Advanced steps keep Proceed and Skip disabled, because they run without the user.
			 */
			private void doAdvancedDiagTest() {
				setEnableButton(mbtnProceed, false);
				setEnableButton(mbtnSkip, false);
				processDiagnosticTest();
			}

			/**
			 * Pauses the chain between performance tests by refreshing the table and labels and
			 * enabling Proceed and Skip.
			 */
			private void doPerformanceDiagTest() {
				updateTableData();
				showTestStatus();
				updateViewAppearance();

				setEnableButton(mbtnProceed, true);
				setEnableButton(mbtnSkip, true);
			}

			/**
			 * Completes a job once the index is 11 or more. Shutter and haze door fail on any
			 * count above 0, checked only with firmware compatible with 1.31, and energy fails on
			 * any deviation above 0.1. A performance test with no result time counts as a pass.
			 * The overall result passes only if all seven pass; energy deviations [0.02, 0.15],
			 * for example, fail the job. A dirty job is saved, then New, Open, Print and Export
			 * are enabled.
			 */
			private void finalizeTestsStatus() {
				try {
					if (mnCurrentTest < 11) // Tests are not completed
						return;

					mstrTestResult = mstrFail;
					mstrTestResultShutter = mstrPass;
					mstrTestResultHazeDoor = mstrPass;

					// check the shutter failure
					if (isFirmwareCompatible(1.31)) {
						for (int i = 0; i < mlistShutterTestResult.size(); i++) {
							if (mlistShutterTestResult.get(i) > 0) {
								mstrTestResultShutter = mstrFail;
								break;
							}
						}

						// check the haze door failure
						for (int i = 0; i < mlistHazeDoorTestResult.size(); i++) {
							if (mlistHazeDoorTestResult.get(i) > 0) {
								mstrTestResultHazeDoor = mstrFail;
								break;
							}
						}
					}

					// check energy deviation >0.1
					mstrTestResultEnergy = mstrPass;
					for (int i = 0; i < mlistEnergyDeviations.size(); i++) {
						if (mlistEnergyDeviations.get(i) > 0.1) {
							mstrTestResultEnergy = mstrFail;
							break;
						}
					}

					// A skipped or never-run performance test has time 0 and is treated as passed
					// here.
					if (mtimeTestRepeat <= 0)
						mstrTestResultRepeat = mstrPass;
					if (mtimeTestND <= 0)
						mstrTestResultND = mstrPass;
					if (mtimeTestDid <= 0)
						mstrTestResultDid = mstrPass;
					if (mtimeTestHaze <= 0)
						mstrTestResultHaze = mstrPass;

					if (mstrTestResultEnergy.equalsIgnoreCase(mstrPass) && mstrTestResultShutter.equalsIgnoreCase(mstrPass) && mstrTestResultHazeDoor.equalsIgnoreCase(mstrPass) && mstrTestResultRepeat.equalsIgnoreCase(mstrPass) && mstrTestResultND.equalsIgnoreCase(mstrPass) && mstrTestResultDid.equalsIgnoreCase(mstrPass)
							&& mstrTestResultHaze.equalsIgnoreCase(mstrPass)) {
						mstrTestResult = mstrPass;
					} else
						mstrTestResult = mstrFail;
					// Only unsaved results are written. saveDiagnosticData clears mblnDirtyFlag
					// after a successful write.
					if (mblnDirtyFlag) {
						saveDiagFile();
					}

					updateCaption();
					setEnableButton(btnNew, true);
					setEnableButton(btnOpen, true);
					setEnableButton(btnPrint, true);
					setEnableButton(btnExport, true);
					setEnableButton(mbtnProceed, false);
					setEnableButton(mbtnSkip, false);
				} catch (Exception e) {

				}
			}

			/**
			 * Shows a loaded job. While the index is below 11, for example at the 8 that
			 * openDiagnosticData leaves, the finalizeTestsStatus call returns at its first check.
			 */
			@Override
			public void showJobData() {
				updateCaption();
				updateTableData();
				showTestStatus();
				finalizeTestsStatus();
				setEnableButton(btnNew, true);
				setEnableButton(btnOpen, true);
				setEnableButton(btnPrint, true);
				setEnableButton(btnExport, true);
				setEnableButton(btnClose, true);
			}

			// Show the final test status
			public void showTestStatus() {
				// General Info
				TextView tvInfo = (TextView) dlgDiagTest.findViewById(R.id.tvSensorName);
				// Fills the status panel from the fields: sensor name and serial, then result,
				// date, time and mode for each of the four performance tests.
				tvInfo.setText(mstrSensorName);
				tvInfo = (TextView) dlgDiagTest.findViewById(R.id.tvSerialNum);
				tvInfo.setText(mstrSerialNumber);

				// Repeat test result
				TextView tvResult = (TextView) dlgDiagTest.findViewById(R.id.tvRepeatResult);
				showResults(tvResult, mstrTestResultRepeat);

				// ND Filter test result
				tvResult = (TextView) dlgDiagTest.findViewById(R.id.tvNDFResult);
				showResults(tvResult, mstrTestResultND);

				// Did test result
				tvResult = (TextView) dlgDiagTest.findViewById(R.id.tvDidFResult);
				showResults(tvResult, mstrTestResultDid);

				// Haze test result
				tvResult = (TextView) dlgDiagTest.findViewById(R.id.tvHazeResult);
				showResults(tvResult, mstrTestResultHaze);

				// Repeat test date
				TextView tvTime = (TextView) dlgDiagTest.findViewById(R.id.tvRepeatDate);
				showTestDate(tvTime, mtimeTestRepeat);

				// ND Filter test date
				tvTime = (TextView) dlgDiagTest.findViewById(R.id.tvNDFDate);
				showTestDate(tvTime, mtimeTestND);

				// Did test date
				tvTime = (TextView) dlgDiagTest.findViewById(R.id.tvDidFDate);
				showTestDate(tvTime, mtimeTestDid);

				// Haze test date
				tvTime = (TextView) dlgDiagTest.findViewById(R.id.tvHazeDate);
				showTestDate(tvTime, mtimeTestHaze);

				// Repeat test time
				tvTime = (TextView) dlgDiagTest.findViewById(R.id.tvRepeatTime);
				showTestTime(tvTime, mtimeTestRepeat);

				// ND Filter test time
				tvTime = (TextView) dlgDiagTest.findViewById(R.id.tvNDFTime);
				showTestTime(tvTime, mtimeTestND);

				// Did test time
				tvTime = (TextView) dlgDiagTest.findViewById(R.id.tvDidFTime);
				showTestTime(tvTime, mtimeTestDid);

				// Haze test time
				tvTime = (TextView) dlgDiagTest.findViewById(R.id.tvHazeTime);
				showTestTime(tvTime, mtimeTestHaze);

				TextView tvMode = (TextView) dlgDiagTest.findViewById(R.id.tvRepeatMode);
				tvMode.setText(mstrModeRepeat);

				tvMode = (TextView) dlgDiagTest.findViewById(R.id.tvNDFMode);
				tvMode.setText(mstrModeNDF);

				tvMode = (TextView) dlgDiagTest.findViewById(R.id.tvDidFMode);
				tvMode.setText(mstrModeDidF);

				tvMode = (TextView) dlgDiagTest.findViewById(R.id.tvHazeMode);
				tvMode.setText(mstrModeHaze);
			}

			/**
			 * Pass text is green, and any other value, including "-" and the fail text, is red.
			 */
			private void showResults(TextView tv, String strResult) {
				tv.setText(strResult);
				if (strResult.equalsIgnoreCase(mstrPass))
					tv.setTextColor(Color.GREEN);
				else
					tv.setTextColor(Color.RED);
			}

			private void showTestDate(TextView tv, long lDate) {
				String strDate = convertTimetoDateString(lDate);
				tv.setText(strDate);
			}

			private void showTestTime(TextView tv, long lTime) {
				String strTime = convertTimetoTimeString(lTime);
				tv.setText(strTime);
			}

			/**
			 * Writes the whole job: version, test name, sensor name, serial, file name, overall
			 * result and time, then the advanced blocks, then a tagged record per performance test
			 * with a result, and a closing tag byte that ends the reader's loop. This order must
			 * match openDiagnosticData. On success the path is stored in the app profile as the
			 * last job; on failure the file stream is closed and false is returned.
			 */
			@Override
			public Boolean saveDiagnosticData(String strFileName) {
				Boolean isSuccess = false;
				ObjectOutputStream os;
				FileOutputStream fos = null;
				try {
					// The file is overwritten, not appended to.
					os = new ObjectOutputStream(fos = new FileOutputStream(strFileName, false));

					// write version
					os.writeInt(mVersionID);

					// Write test name
					String strTestName = getDiagnosticTestName();
					os.writeObject(strTestName);

					// Write the information
					os.writeObject(mstrSensorName);
					os.writeObject(mstrSerialNumber);
					os.writeObject(mstrFileName);
					os.writeObject(mstrTestResult);
					os.writeLong(mnTestTime);

					// For Advanced tests
					saveAdvancedTestData(os);
					// Each block writes its own counts, so missing data still takes a fixed place
					// as a count of 0 and the reader stays aligned.
					saveEnergyTestData(os);
					saveSignalReadData(os);
					saveDarkReadData(os);
					saveZeroReadData(os);

					// For Performance Tests
					saveRepeatabilityStatus(os);
					// Performance records with no result write nothing, so only the tags that are
					// present follow.
					saveNDFilterStatus(os);
					saveDidFilterStatus(os);
					saveHazeTestStatus(os);

					// Write the end character
					os.writeByte(Document.OBJECT_TYPE_DIAG_RUNAUTO);

					// The dirty flag is cleared only after close succeeds.
					os.close();
					mblnDirtyFlag = false;

					// Save the last saved file path
					AppProfileDB objDB = new AppProfileDB(mContext);
					objDB.WriteProfileString("DIAGNOSTICS", "RUNAUTODIAG_LAST_FILE", strFileName);
					objDB.close();
					isSuccess = true;
				} catch (Exception err) {
					isSuccess = false;
					closeQuietly(fos);
				}
				return isSuccess;
			}

			/**
			 * Loads a job written by saveDiagnosticData. A missing file, a version above
			 * mVersionID or a different test name returns false before any field changes. Blocks
			 * are read in the order written, and tagged records are read until the closing tag. On
			 * success the path is stored as the last job. Whatever the outcome, the index ends at
			 * 8 and the dirty flag is cleared.
			 */
			@Override
			public Boolean openDiagnosticData(String strFile) {
				Boolean isSuccess = false;

				// open the file object and its stream
				ObjectInputStream ois;
				FileInputStream fis = null;
				try {
					File objFileOpen = new File(strFile);
					if (objFileOpen.isFile() == false)
						return isSuccess;
					// The stream accepts String as its only serialized class, so any other object
					// in the file makes the read throw InvalidClassException, which the catch
					// below handles.
					ois = createJobInputStream(fis = new FileInputStream(objFileOpen));
					mjobversion = ois.readInt();
					if (mjobversion > mVersionID) { // Error loading the file
						ois.close();
						return isSuccess;
					}

					String strTestName = (String) ois.readObject();
					if (strTestName.equalsIgnoreCase(getDiagnosticTestName()) == false) // Wrong job file
					{
						ois.close();
						return isSuccess;
					}

					// If everything is fine
					// Read the information
					mstrSensorName = (String) ois.readObject();
					mstrSerialNumber = (String) ois.readObject();
					mstrFileName = (String) ois.readObject();
					mstrTestResult = (String) ois.readObject();
					mnTestTime = ois.readLong();

					// For Advanced Tests
					openAdvancedTestData(ois);
					openEnergyTestData(ois);
					// Version gates: a version 2 file goes from the dark block to the zero block,
					// and a version 1 file has neither a signal nor a zero block.
					if (mjobversion >= 3)
						openSignalReadData(ois);
					openDarkReadData(ois);
					if (mjobversion >= 2)
						openZeroReadData(ois);

					// For Performance Tests
					byte nID = Document.OBJECT_TYPE_DIAG_RUNAUTO;
					// Tagged records are read only when the voltage loaded from the file is within
					// limits. Otherwise the loop below never starts, and the performance fields
					// keep their current values.
					if (isVoltageInLimits(mdblVoltage))
						nID = ois.readByte();
					// Each tag selects a reader. An unknown tag reads nothing, and the next byte
					// is taken as the next tag.
					while (nID != Document.OBJECT_TYPE_DIAG_RUNAUTO) {
						switch (nID) {
						case Document.OBJECT_TYPE_DIAG_REPEAT:
							openRepeatabilityJob(ois);
							break;
						case Document.OBJECT_TYPE_DIAG_NDF:
							openNDFilterTestJob(ois);
							break;
						case Document.OBJECT_TYPE_DIAG_DID:
							openDidFilterTestJob(ois);
							break;
						case Document.OBJECT_TYPE_DIAG_HAZE:
							openHazeTestJob(ois);
							break;
						}
						nID = ois.readByte();
					}
					ois.close();

					// Save the last opened file path
					AppProfileDB objDB = new AppProfileDB(mContext);
					objDB.WriteProfileString("DIAGNOSTICS", "RUNAUTODIAG_LAST_FILE", strFile);
					objDB.close();
					isSuccess = true;
				} catch (Exception err) {
					closeQuietly(fis);
				}
				// Set even when loading failed.
				mnCurrentTest = 8;
				mblnDirtyFlag = false;
				return isSuccess;
			}

			// Job files only hold primitive values and strings
			private static ObjectInputStream createJobInputStream(InputStream in) throws IOException {
				// An ObjectInputStream whose class resolution admits String alone and refuses
				// every proxy class, so readObject in the job readers can produce only strings.
				// Primitives read through readInt, readLong and readDouble do not go through class
				// resolution.
				return new ObjectInputStream(in) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!String.class.getName().equals(desc.getName()))
							throw new InvalidClassException(desc.getName(), "Unexpected class in job file");
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
						throw new InvalidClassException("Unexpected proxy class in job file");
					}
				};
			}

			/**
			 * Composes the printed or CSV report: letter heading, sensor information, app
			 * versions, job information and the advanced results. If any performance test has a
			 * result, it adds a new page with the summary grid and a section for each test that
			 * ran. It returns false only when there is no job path or file name; exceptions are
			 * shown as a toast and it still returns true.
			 */
			@Override
			public boolean onPrintReport(PrintReportManager objPRM) {
				// Check the valid application path
				if (mstrCompletePath.isEmpty())
					return false;
				LogRecorder.logRecord("\n Start AutoDiagnostics Print");
				try {
					// Initialize PageMargin
					objPRM.setPageMargins(0.5f, 0.5f, 0.5f, 0.7f);

					// begin the document composition
					objPRM.begin();

					// Set the document footer
					String strFileName = FileBrowser.getFileNameFromCompletePath(mstrCompletePath);
					if (strFileName.isEmpty())
						return false;
					objPRM.setFooterText(strFileName);
					objPRM.setFooterTextSize(8);
					// Footer and page numbers appear only when CSV output is off.
					objPRM.enableFooter(objPRM.isCSVOutputEnabled() ? false : true);
					objPRM.enablePageNumbering(objPRM.isCSVOutputEnabled() ? false : true);

					// Print letter heading
					Bitmap objBelnetraIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.belnetra_icon);
					objPRM.createNewRow();
					objPRM.createImageColumn(objBelnetraIcon, objBelnetraIcon.getWidth(), objBelnetraIcon.getHeight() + 10, true);
					objPRM.enableColumnBorder(false, 0);
					objPRM.addCol();

					String strHLInc = mContext.getString(R.string.app_about_label_belnetra);
					strHLInc += " " + mContext.getString(R.string.label_Total_appname);
					objPRM.createTextColumn(strHLInc, 400, 20, 1, Color.BLACK);
					objPRM.enableColumnBorder(false, 0);
					objPRM.addCol();
					objPRM.addRow();

					objPRM.createNewRow();
					String strTestName = mContext.getString(R.string.app_label_Test_Report);
					objPRM.createTextColumn(getDiagnosticTestName() + strTestName, 450, 15, 1, Color.BLACK);
					objPRM.enableColumnBorder(false, 0);
					objPRM.addCol();
					objPRM.addRow();

					// Print line seperator
					objPRM.createNewRow();
					// The separator width comes from mnRightColWidth before the reset below.
					objPRM.createLineColumn(mnRightColWidth, 4, true);
					objPRM.addCol();
					objPRM.addRow();

					// Resets the column widths that the sections below use.
					mnLeftColWidth = 100;
					mnRightColWidth = 250;

					printSensorInformation(objPRM);

					printSensorAppsVersions(objPRM);

					printJobInformation(objPRM);

					printAdvancedDiagTestReport(objPRM);

					// Without any performance result, the report ends after the advanced section.
					if (mtimeTestRepeat <= 0 && mtimeTestND <= 0 && mtimeTestDid <= 0 && mtimeTestHaze <= 0) {
						objPRM.end();
						return true;
					}

					// Change the page
					objPRM.startNewPage();

					// Print Diagnostic Test Grid Data
					printSectionHeading(objPRM, mContext.getString(R.string.diagnostics_Performance_Tests_Report_Mes));
					// Prints the summary grid built by updateTableData, with the five titles from
					// updateTableHeaderLabels.
					printDiagTestGridData(objPRM, mListGridHeaderLabels, mgridDataAuto);

					if (mtimeTestRepeat > 0)
						printRepeatabilityTestStatus(objPRM);

					if (mtimeTestND > 0)
						printNDFilterTestStatus(objPRM);

					if (mtimeTestDid > 0)
						printDidymiumFilterTestStatus(objPRM);

					if (mtimeTestHaze > 0)
						printHazeTestStatus(objPRM);

					objPRM.end();

				} catch (Exception err) {
					Toast.makeText(mContext, err.getMessage(), Toast.LENGTH_LONG).show();
				}
				return true;
			}

			/**
			 * Prints a blank spacer row, then the title in a borderless, left-aligned column of
			 * width 200 and text size 12.
			 */
			private void printSectionHeading(PrintReportManager objPRM, String strTitle) {
				if (objPRM == null)
					return;
				try {
					objPRM.createNewRow();
					addTextToColumn(objPRM, " ", mnLeftColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					objPRM.createTextColumn(strTitle, 200, 12, 1, Color.BLACK);
					objPRM.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
					objPRM.enableColumnBorder(false, 0);
					objPRM.addCol();
					objPRM.addRow();
				} catch (Exception e) {

				}
			}

			/**
			 * Prints the sensor name, the serial number and the MAC address from AppVersions as
			 * label and value rows.
			 */
			private void printSensorInformation(PrintReportManager objPRM) {
				LogRecorder.logRecord("\n Start SensorInformation Print");
				
				try {
					// Sensor Information
					printSectionHeading(objPRM, mContext.getString(R.string.label_Sensor_Information));

					objPRM.createNewRow();
					String strMsg = mContext.getString(R.string.label_sensor_name) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = mstrSensorName;
					addTextToColumn(objPRM, strMsg, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.label_Serial_Number);
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = mstrSerialNumber;
					addTextToColumn(objPRM, strMsg, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.instrument_info_label_MACAddress);
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = AppVersions.MACAddress();
					addTextToColumn(objPRM, strMsg, mnRightColWidth);
					objPRM.addRow();
					LogRecorder.logRecord("End SensorInformation Print");
				} catch (Exception err) {

				}
			}

			/**
			 * Prints the versions of the app, firmware, OS build, home screen and diagnostics app.
			 * The firmware version comes from objSI, so sensor information must already have been
			 * fetched. The context is cast to EssentialsFrame to get its PackageManager.
			 */
			private void printSensorAppsVersions(PrintReportManager objPRM) {
				LogRecorder.logRecord("\n Start SensorAppVer Print");
				
				if (objPRM == null)
					return;

				try {
					mnRightColWidth = 250;
					EssentialsFrame frame = (EssentialsFrame) mContext;
					PackageManager pManager = frame.getPackageManager();
					printSectionHeading(objPRM, mContext.getString(R.string.app_label_Apps_Versions));

					// Essentials
					objPRM.createNewRow();
					String strMsg = mContext.getString(R.string.instrument_info_label_Essentials);
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = String.format("%s", AppVersions.Essentials(pManager));
					addTextToColumn(objPRM, strMsg, mnRightColWidth);
					objPRM.addRow();

					// Firmware
					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.instrument_info_label_Firmware);
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = String.format("%s", objSI.mFirmWareVersion);
					addTextToColumn(objPRM, strMsg, mnRightColWidth);
					objPRM.addRow();

					// OS
					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.instrument_info_label_OSBuild);
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = String.format("%s", AppVersions.OSBuild());
					addTextToColumn(objPRM, strMsg, mnRightColWidth);
					objPRM.addRow();

					// Home Screen
					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.instrument_info_label_HomeScreen);
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = String.format("%s", AppVersions.HomeScreen(pManager));
					addTextToColumn(objPRM, strMsg, mnRightColWidth);
					objPRM.addRow();

					// Diagnostics
					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.instrument_info_label_Diagnostics);
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = String.format("%s", AppVersions.Diagnostics(pManager));
					addTextToColumn(objPRM, strMsg, mnRightColWidth);
					objPRM.addRow();
					LogRecorder.logRecord("End SensorAppVer Print");
				} catch (Exception err) {

				}
			}

			/**
			 * Prints the job name in a 350-wide column, then the date and time from the job's test
			 * time, then the overall result.
			 */
			private void printJobInformation(PrintReportManager objPRM) {
				LogRecorder.logRecord("\n Start JobInfo Print");
													  
				// Job Information
				try {
					printSectionHeading(objPRM, mContext.getString(R.string.app_label_Job_Information));

					objPRM.createNewRow();
					String strMsg = mContext.getString(R.string.app_label_Job) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = mstrFileName;
					addTextToColumn(objPRM, strMsg, 350);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.IDS_DATE) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					String strTime = convertTimetoDateString(mnTestTime);
					addTextToColumn(objPRM, strTime, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.IDS_TIME) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strTime = convertTimetoTimeString(mnTestTime);
					addTextToColumn(objPRM, strTime, mnRightColWidth);
					objPRM.addRow();

					objPRM.createNewRow();
					strMsg = mContext.getString(R.string.label_Result) + ": ";
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = mstrTestResult;
					addTextToColumn(objPRM, strMsg, mnRightColWidth);
					objPRM.addRow();
					LogRecorder.logRecord("End JobInfo Print");

				} catch (Exception err) {

				}
			}

			/**
			 * Prints the voltage, the shutter and haze door failure counts, then the energy and
			 * pixel read sections. For example, voltage 12.0 prints "12.000V", and shutter counts
			 * [2, 0] print "Failures: IN--> 2, OUT--> 0".
			 */
			private void printAdvancedDiagTestReport(PrintReportManager objPRM) {
				LogRecorder.logRecord("\n Start AdvanceDiagTestReport Print");
				
				// Diagnostics Test Reports
				try {
					printSectionHeading(objPRM, mContext.getString(R.string.diagnostics_Advanced_Test_Reports));

					// Voltage Test
					objPRM.createNewRow();
					String strMsg = mContext.getString(R.string.label_Voltage);
					addTextToColumn(objPRM, strMsg, mnLeftColWidth);
					strMsg = String.format("%.3fV", mdblVoltage);
					addTextToColumn(objPRM, strMsg, mnRightColWidth);
					objPRM.addRow();

					// Shutter Auto Test
					if (mlistShutterTestResult != null) {
						// Needs both counts, so a list with fewer than two entries prints no line.
						if (mlistShutterTestResult.size() > 1) {
							objPRM.createNewRow();
							strMsg = mContext.getString(R.string.diagnostics_ShutterAutoTest_Part_MSG) + ": ";
							addTextToColumn(objPRM, strMsg, mnLeftColWidth);
							strMsg = String.format("Failures: IN-->%2d, OUT-->%2d", mlistShutterTestResult.get(0), mlistShutterTestResult.get(1));
							addTextToColumn(objPRM, strMsg, mnRightColWidth);
							objPRM.addRow();
						}
					}

					// Haze Door Auto Test
					if (mlistHazeDoorTestResult != null) {
						if (mlistHazeDoorTestResult.size() > 1) {
							objPRM.createNewRow();
							strMsg = mContext.getString(R.string.diagnostics_HazeDoorAutoTest_Part_MSG) + ": ";
							addTextToColumn(objPRM, strMsg, mnLeftColWidth);
							strMsg = String.format("Failures: Close-->%2d, Open-->%2d", mlistHazeDoorTestResult.get(0), mlistHazeDoorTestResult.get(1));
							addTextToColumn(objPRM, strMsg, mnRightColWidth);
							objPRM.addRow();
						}
					}

					// Print energy test data
					printEnergyTestData(objPRM);

					// Print read data
					printReadData(objPRM);
					LogRecorder.logRecord("End AdvanceDiagTestReport Print");

				} catch (Exception err) {

				}
			}

			/**
			 * Prints a data label, a grey header row, then one row per grid string split on "###".
			 * The first column is 90 wide and the others 60, or 75 and 50 when there are more than
			 * six columns, and a first column headed with the serial number label is 50 wide.
			 * Missing cells print as a blank, and the pass and fail texts are coloured green and
			 * red.
			 */
			private void printDiagTestGridData(PrintReportManager objPRM, ArrayList<String> arrGridHeader, ArrayList<String> arrGridData) {
				if (objPRM == null)
					return;
				LogRecorder.logRecord("Start DiagTestGridData Print");
				String cellData;
				String[] arrCellData;

				try {
					objPRM.createNewRow();
					String strMsg = mContext.getString(R.string.label_data) + ": ";
					addTextToColumn(objPRM, strMsg, 100);
					objPRM.addRow();

					int nColumnCount = arrGridHeader.size();
					int i;
					int nWidth = 100;
					objPRM.createNewRow();
					for (i = 0; i < nColumnCount; i++) {
						nWidth = (i == 0) ? 90 : 60;
						if (nColumnCount > 6) // Make the columns width small
							nWidth = (i == 0) ? 75 : 50;

						if (i == 0 && arrGridHeader.get(i).equalsIgnoreCase(mContext.getString(R.string.label_SNo)))
							nWidth = 50;

						objPRM.createTextColumn(arrGridHeader.get(i), nWidth, 9, 0, Color.BLACK);
						objPRM.enableColumnBGColor(true, Color.LTGRAY);
						objPRM.addCol();
					}
					objPRM.addRow();

					// Create table
					int nSize = arrGridData.size();
					for (int k = 0; k < nSize; k++) {
						cellData = arrGridData.get(k);
						// A row with fewer fields than headers is padded with blanks. Extra fields
						// are ignored, because only nColumnCount cells are read.
						arrCellData = cellData.split("###");
						objPRM.createNewRow();
						for (int j = 0; j < nColumnCount; j++) {
							cellData = (j < arrCellData.length) ? arrCellData[j] : " ";
							nWidth = (j == 0) ? 90 : 60;

							if (nColumnCount > 6)
								nWidth = (j == 0) ? 75 : 50;

							if (j == 0 && arrGridHeader.get(j).equalsIgnoreCase("S No")) {
								nWidth = 50;
							}

							// An exact, case-sensitive match, unlike the case-insensitive check in
							// showResults.
							if (cellData.equals(mstrPass))
								objPRM.createTextColumn(cellData, nWidth, 8, 1, Color.GREEN);
							else if (cellData.equals(mstrFail))
								objPRM.createTextColumn(cellData, nWidth, 8, 2, Color.RED);
							else
								objPRM.createTextColumn(cellData, nWidth, 8, 0, Color.BLACK);

							if (j == 0)
								objPRM.enableColumnBGColor(true, Color.LTGRAY);
							else
								objPRM.enableColumnBGColor(false, 0);
							objPRM.addCol();
						}
						objPRM.addRow();
					}

					// Draw the line
					objPRM.createNewRow();
					// The closing line uses the width left from the last cell drawn, for example
					// 60 for a five-column grid, or the header's last width when there are no data
					// rows.
					objPRM.createLineColumn(nWidth, 1, true);
					objPRM.addCol();
					objPRM.addRow();

					// Line seperator
					objPRM.createNewRow();
					addTextToColumn(objPRM, " ", mnLeftColWidth);
					objPRM.addRow();
					LogRecorder.logRecord("Start DiagTestGridData Print");
				} catch (Exception e) {

				}
			}

			/**
			 * Prints a spectral table with a name column and 31 wavelength columns from 400 to 700
			 * nm in steps of 10, where i = 30 gives 700. Each value is mSpectralData at the column
			 * index minus one, times 100, printed as %6.2f, so 0.4567 prints as " 45.67". A record
			 * with fewer than 31 spectral values throws, and the table is not finished.
			 */
			public void printSpectralData(PrintReportManager objPRM, ArrayList<MeasurementData> arrData) {
				try {
					int r, c, i, n = 0;

					objPRM.createEmptyRow(50,50);
					objPRM.createNewRow();
					objPRM.createTextColumn(mContext.getString(R.string.view_SpectralDataTable), 100, 9, 1, Color.BLACK);
					objPRM.enableColumnBorder(false, 0);
					objPRM.colContentAlignment(PrintReportManager.ALIGNMENT.LEFT);
					objPRM.addCol();
					objPRM.addRow();

					ArrayList<String> arrHeader = new ArrayList<String>();
					arrHeader.add(mContext.getString(R.string.str_name));
					for (i = 0; i < 31; i++) {
						arrHeader.add(String.format("%d", 400 + 10 * i));
					}
					int nColCount = arrHeader.size();

					objPRM.beginTable();
					objPRM.createNewRow();
					for (c = 0; c < nColCount; c++) {
						objPRM.createTextColumn(arrHeader.get(c), 12, 9, 0, Color.BLACK);
						objPRM.addCol();
					}
					objPRM.addRow();

					String strTemp = "";
					n = arrData.size();
					MeasurementData objMData;
					for (r = 0; r < n; r++) {
						objMData = arrData.get(r);
						objPRM.createNewRow();
						for (c = 0; c < nColCount; c++) {
							strTemp = (c == 0) ? objMData.mRecordName : String.format("%6.2f", objMData.mSpectralData[c - 1] * 100.0);
							objPRM.createTextColumn(strTemp, 12, 8, 0, Color.BLACK);
							objPRM.addCol();
						}
						objPRM.addRow();
					}
					objPRM.endTable();

					objPRM.createNewRow();
					objPRM.createLineColumn(12, 1, true);
					objPRM.addCol();
					objPRM.addRow();

				} catch (Exception err) {
					err.getLocalizedMessage();
				}
			}
			/**
			 * Enables a button only when asked to and when that button's access preference is
			 * true, which is the default. The button is disabled first, so a false request, a
			 * false preference or an unlisted button all leave it disabled. Null buttons are
			 * ignored.
			 */
			private void setEnableButton(Button button, boolean isPressed) {
				if (button == null)
					return;
				button.setEnabled(false);
				try {
					boolean IsHide = false;
					if (button == btnNew) {
						IsHide = mAppAccessPref.getBoolean("app_diagnostics_autodiag_new", true);
					} else if (button == btnOpen) {
						IsHide = mAppAccessPref.getBoolean("app_diagnostics_autodiag_open", true);
					} else if (button == mbtnProceed) {
						IsHide = mAppAccessPref.getBoolean("app_diagnostics_autodiag_diagtest", true);
					} else if (button == mbtnSkip) {
						IsHide = mAppAccessPref.getBoolean("app_diagnostics_autodiag_skip", true);
					} else if (button == btnPrint) {
						IsHide = mAppAccessPref.getBoolean("app_diagnostics_autodiag_print", true);
					} else if (button == btnExport) {
						IsHide = mAppAccessPref.getBoolean("app_diagnostics_autodiag_export", true);
					} else if (button == btnClose) {
						IsHide = mAppAccessPref.getBoolean("app_diagnostics_autodiag_close", true);
					}
					if (isPressed == false)
						return;
					button.setEnabled(IsHide);
				} catch (Exception error) {

				}
			}

			@Override
			public void onSensorStandardized(boolean blnSensorStandardized) {

			}

			/**
			 * Step 0 task: shows a wait cursor, reads the voltage in the background through
			 * obtainSensorVoltage, then moves to step 1 on the UI thread.
			 */
			private class AsyncVoltage extends AsyncTask<Void, Void, Boolean> {
				private WaitCursor mWaitCursor = null;

				@Override
				protected void onPreExecute() {
					mWaitCursor = new WaitCursor(mContext);
					mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
					String strStatus = null;
					strStatus = mContext.getString(R.string.diagnostics_Obtain_Sensor_Voltage_Msg);
					mWaitCursor.setText(strStatus + "...");
					mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
					mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
					mWaitCursor.setSize(50, 50);
					mWaitCursor.startProgress();
				}

				@Override
				protected Boolean doInBackground(Void... nothing) {
					obtainSensorVoltage();
					return true;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					mWaitCursor.endProgress();
					// Raising the index here, after the background work ends, is what keeps the
					// steps in order.
					mnCurrentTest++;
					processDiagnosticTest();
				}
			}

			/**
			 * Step 3 task. Fresh result lists are created before the run so that
			 * processEnergyTest's results can be copied in afterwards. Errors in the background
			 * are swallowed and leave the lists empty.
			 */
			private class AsyncEnergyTest extends AsyncTask<Void, Void, Boolean> {
				EnergyTest objEnergyTest = null;
				private WaitCursor mWaitCursor = null;

				@Override
				protected void onPreExecute() {
					objEnergyTest = new EnergyTest(mContext, mSensorMgr);
					mlistEnergyRetrieved = new ArrayList<Float>();
					mlistEnergyMeasured = new ArrayList<Float>();
					mlistEnergyDeviations = new ArrayList<Float>();

					// The zero read lists are reset here too, so they stay empty until step 6
					// refills them.
					mlistZeroSamplePixels = new ArrayList<Integer>();
					mlistZeroMonitorPixels = new ArrayList<Integer>();

					mWaitCursor = new WaitCursor(mContext);
					mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
					String strStatus = null;
					strStatus = mContext.getString(R.string.diagnostics_Perform_Energy_Test_Msg);
					mWaitCursor.setText(strStatus + "...");
					mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
					mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
					mWaitCursor.setSize(50, 50);
					mWaitCursor.startProgress();
				}

				@Override
				protected Boolean doInBackground(Void... nothing) {
					try {
						objEnergyTest.processEnergyTest();
					} catch (Exception err) {

					}
					return true;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					try {
						// Copies run on the UI thread after the background work, in the same order
						// that saveEnergyTestData writes them.
						copyFloatArrayList(mlistEnergyRetrieved, objEnergyTest.getRetrievedBandSums());
						copyFloatArrayList(mlistEnergyMeasured, objEnergyTest.getSumsMeasured());
						copyFloatArrayList(mlistEnergyDeviations, objEnergyTest.getDeviations());
					} catch (Exception e) {

					}
					mWaitCursor.endProgress();
					// Moves on to step 4 whatever the outcome.
					mnCurrentTest++;
					processDiagnosticTest();
				}
			}

			/**
			 * Step 4 task: a new EnergyTest runs obtainSignalData, and the sample and monitor
			 * pixels it holds are copied into the signal lists.
			 */
			private class AsyncSignalReadTest extends AsyncTask<Void, Void, Boolean> {
				EnergyTest objEnergyTest = null;
				private WaitCursor mWaitCursor = null;

				@Override
				protected void onPreExecute() {
					objEnergyTest = new EnergyTest(mContext, mSensorMgr);
					mlistSignalSamplePixels = new ArrayList<Integer>();
					mlistSignalMonitorPixels = new ArrayList<Integer>();

					mWaitCursor = new WaitCursor(mContext);
					mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
					String strStatus = null;
					strStatus = mContext.getString(R.string.diagnostics_Perform_Signal_Read_Test_Msg);
					mWaitCursor.setText(strStatus + "...");
					mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
					mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
					mWaitCursor.setSize(50, 50);
					mWaitCursor.startProgress();
				}

				@Override
				protected Boolean doInBackground(Void... nothing) {
					try {
						objEnergyTest.obtainSignalData();
					} catch (Exception err) {

					}
					return true;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					try {
						// The dark and zero tasks use the same getters, each reading them from its
						// own EnergyTest instance.
						copyIntArrayList(mlistSignalSamplePixels, objEnergyTest.getObtainedSamplePixels());
						copyIntArrayList(mlistSignalMonitorPixels, objEnergyTest.getObtainedMonitorPixels());

						mWaitCursor.endProgress();
					} catch (Exception err) {

					}
					mnCurrentTest++;
					processDiagnosticTest();
				}
			}

			/**
			 * Step 5 task, following the same pattern with obtainDarkData(true) and copying into
			 * the dark lists.
			 */
			private class AsyncDarkReadTest extends AsyncTask<Void, Void, Boolean> {
				EnergyTest objEnergyTest = null;
				private WaitCursor mWaitCursor = null;

				@Override
				protected void onPreExecute() {
					objEnergyTest = new EnergyTest(mContext, mSensorMgr);
					mlistDarkSamplePixels = new ArrayList<Integer>();
					mlistDarkMonitorPixels = new ArrayList<Integer>();

					mWaitCursor = new WaitCursor(mContext);
					mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
					String strStatus = null;
					strStatus = mContext.getString(R.string.diagnostics_Perform_Dark_Read_Test_Msg);
					mWaitCursor.setText(strStatus + "...");
					mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
					mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
					mWaitCursor.setSize(50, 50);
					mWaitCursor.startProgress();
				}

				@Override
				protected Boolean doInBackground(Void... nothing) {
					try {
						objEnergyTest.obtainDarkData(true);
					} catch (Exception err) {

					}
					return true;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					try {
						copyIntArrayList(mlistDarkSamplePixels, objEnergyTest.getObtainedSamplePixels());
						copyIntArrayList(mlistDarkMonitorPixels, objEnergyTest.getObtainedMonitorPixels());

						mWaitCursor.endProgress();
					} catch (Exception e) {

					}
					mnCurrentTest++;
					processDiagnosticTest();
				}
			}

			/**
			 * Step 6 task, following the same pattern with obtainZeroData and copying into the
			 * zero lists.
			 */
			private class AsyncZeroReadTest extends AsyncTask<Void, Void, Boolean> {
				EnergyTest objEnergyTest = null;
				private WaitCursor mWaitCursor = null;

				@Override
				protected void onPreExecute() {
					objEnergyTest = new EnergyTest(mContext, mSensorMgr);
					mlistZeroSamplePixels = new ArrayList<Integer>();
					mlistZeroMonitorPixels = new ArrayList<Integer>();

					mWaitCursor = new WaitCursor(mContext);
					mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
					String strStatus = null;
					strStatus = mContext.getString(R.string.diagnostics_Perform_Zero_Read_Test_Msg);
					mWaitCursor.setText(strStatus + "...");
					mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
					mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
					mWaitCursor.setSize(50, 50);
					mWaitCursor.startProgress();
				}

				@Override
				protected Boolean doInBackground(Void... nothing) {
					try {
						objEnergyTest.obtainZeroData();
					} catch (Exception err) {

					}
					return true;
				}

				@Override
				protected void onPostExecute(Boolean result) {

					try {
						copyIntArrayList(mlistZeroSamplePixels, objEnergyTest.getObtainedSamplePixels());
						copyIntArrayList(mlistZeroMonitorPixels, objEnergyTest.getObtainedMonitorPixels());

						mWaitCursor.endProgress();
					} catch (Exception e) {

					}
					// The index goes from 6 to 7. With the voltage in limits, the chain pauses for
					// Proceed or Skip; otherwise processDiagnosticTest decides, and with a reading
					// of 5 or more it ends the run at 11.
					mnCurrentTest++;
					if (isVoltageInLimits(mdblVoltage))
						doPerformanceDiagTest();
					else
						processDiagnosticTest();
				}

			}
		}
