/*
 * Test dialog whose first button serializes a fixed sequence of sample values to EZMTestFile.ezm
 * in FileBrowser.BELNETRA_FOLDER, and whose cancel button closes it. The constructor inflates
 * test_layout and looks up the buttons in init, then attaches listeners. Those listeners are set
 * on the looked-up buttons, so addControlListeners must run after init.
 */
package com.belnetra.essentials;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.belnetra.essentials.filebrowser.FileBrowser;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class TestDlg extends Dialog
{

	Button btnCancel, btn1, btn2;
	int mClickcount;
	Context mContext;

	public TestDlg(Context context)
	{
		super(context, R.style.DialogAnimation);
		mContext = context;
		init();
		addControlListeners();
		
	}

	public void init()
	{
		setContentView(R.layout.test_layout);
		setCanceledOnTouchOutside(true);
 
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

		btnCancel = (Button) findViewById(R.id.TestCancel);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
	}
	
	public void addControlListeners()
	{
		btn1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Declared outside the try so the finally block can still close the stream when
				// writing fails partway.
				ObjectOutputStream oos = null;
				try
				{
					ComplexDataObject dataObject = new ComplexDataObject();
					


					String folderToSaveEZM = FileBrowser.BELNETRA_FOLDER + "/EZMTestFile.ezm";
					oos = new ObjectOutputStream(new FileOutputStream(folderToSaveEZM));
					
					// Each value is followed by a marker string, so a reader must read objects and
					// primitives back in exactly this order: readObject, readObject, readChar,
					// readObject, readInt, and so on.
					String str = new String("Hii I am Jordan");
					oos.writeObject(str);
					oos.writeObject("String Complete");
					
					char ch = 'T';
					oos.writeChar(ch);
					oos.writeObject("character Complete");
					
					int number = 1562;
					oos.writeInt(number);
					oos.writeObject("Integer Complete");
					
					float floatValue = (float) 15.62;
					oos.writeFloat(floatValue);
					oos.writeObject("Float Complete");
					
					double doubleValue = 1.562;
					oos.writeDouble(doubleValue);
					oos.writeObject("Double Complete");
					
					boolean flag = true;
					oos.writeBoolean(flag);
					oos.writeObject("boolean Complete");
					
					// The blob is written as its length followed by its raw bytes, so a reader can
					// size its buffer first. A null blob writes neither, and the file then ends
					// after the boolean marker.
					byte bArr[] = dataObject.getBlob();
					if(bArr != null)
					{
						str = "data object length--- " + Integer.toString(bArr.length) + " Complete";
						oos.writeObject(str);
						
						oos.writeInt(bArr.length);
						oos.write(bArr);
						
						oos.writeObject(" data object Complete");
					}
					oos.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (oos != null)
					{
						try
						{
							oos.close();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
}
