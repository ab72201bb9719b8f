/*
 * Shows a TestPlotView in a dialog that closes on an outside touch: the constructor inflates the
 * layout, sizes the window to wrap its content, then adds a new plot view to the test_view
 * container.
 */
package caldavex;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.belnetra.essentials.R;

public class TestPlotDlg extends Dialog {

	Context mContext;
	LinearLayout mLayout;
	
	public TestPlotDlg(Context context) {

		super(context, R.style.DialogAnimation);
		mContext = context;
		init();
		setView();
	}

	private void init() {
		setContentView(R.layout.caldavex);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// setView adds into this container, so init must run before setView.
		mLayout = (LinearLayout) findViewById(R.id.test_view);
	}
	
	private void setView()
	{
		TestPlotView testPlotView = new TestPlotView(mContext);
		mLayout.addView(testPlotView);
	}

}
