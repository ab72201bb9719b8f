/*
 * A colour picker built entirely in code: a title showing the key and a five-column grid of
 * 64-pixel swatch buttons. The default colour comes first, then the built-in colours except the
 * one equal to it, so no colour appears twice. A click passes the key and colour to the listener
 * and closes the dialog.
 */
package com.belnetra.essentials.trendplot;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picks a trace colour from a grid of swatches. The chosen colour goes to the listener with the
 * key the dialog was made with; the default colour's swatch comes first and the initial colour's
 * swatch is ticked.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(String key, int color);
	}

	/**
	 * There are 14 built-in colours, so the grid holds 14 swatches when the default is one of them
	 * and 15 when it is not.
	 */
	private static final int[] SWATCHES = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.rgb(169, 39, 150),
			Color.RED, Color.rgb(255, 128, 0), Color.rgb(200, 170, 0), Color.rgb(0, 150, 0), Color.rgb(0, 160, 160),
			Color.BLUE, Color.rgb(0, 0, 128), Color.rgb(128, 0, 255), Color.MAGENTA, Color.rgb(128, 64, 0)};

	private final OnColorChangedListener mListener;
	private final String mKey;
	private final int mInitialColor;
	private final int mDefaultColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, String key, int initialColor,
			int defaultColor) {
		super(context);
		mListener = listener;
		mKey = key;
		mInitialColor = initialColor;
		mDefaultColor = defaultColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(10, 10, 10, 10);
		TextView title = new TextView(getContext());
		title.setText(mKey);
		content.addView(title);
		GridLayout grid = new GridLayout(getContext());
		// With five columns, 15 swatches fill three rows, and 14 leave four in the last row.
		grid.setColumnCount(5);
		addSwatch(grid, mDefaultColor);
		for (int color : SWATCHES)
			if (color != mDefaultColor)
				addSwatch(grid, color);
		content.addView(grid);
		setContentView(content);
	}

	private void addSwatch(GridLayout grid, final int color) {
		Button swatch = new Button(getContext());
		swatch.setBackgroundColor(color);
		swatch.setTag(color);
		// The colours are compared as whole ints, alpha included, so an initial colour that
		// matches no swatch shows no tick.
		if (color == mInitialColor) {
			swatch.setText("\u2713");
			swatch.setTextColor(Color.WHITE);
		}
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		// Size and margins are raw pixels, so swatches look smaller on denser screens.
		params.width = 64;
		params.height = 64;
		params.setMargins(4, 4, 4, 4);
		grid.addView(swatch, params);
		swatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key given at construction is passed back so that one listener can serve
				// several traces.
				mListener.colorChanged(mKey, color);
				dismiss();
			}
		});
	}
}
