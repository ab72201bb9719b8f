/*
 * Shows stored workspaces for loading, or takes a name under which to save the host's current
 * settings, using DBManager records and an IDBManagerEvents listener supplied by the host. Four
 * favourite slots sit beside the list. They are saved in AppProfileDB under the QuickWorkspace and
 * QuickWorkspace_Position sections with keys "1" to "4". A slot is filled by dragging a list row
 * onto it and cleared by dragging it onto the remove area. Clicking a filled slot runs the
 * operation button's load path. Callers set the mode, name, initial ID and listener before show,
 * because onCreate builds the matching layout on first show and show then fills the list sorted by
 * name.
 */
package com.belnetra.essentials.databasemanager;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.DataBaseManager.R;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class WorkspaceDialog extends Dialog
{
	private Context			mContext = null;
	private DBManager 		mDbManager = null;
	private String mWorkSpaceName;
	private LinearLayout mQuickWorkSpace;
	private LinearLayout mLstWorkSpaceLayout;
	
	private ListView 		mListWS = null;
	private EditText 		mEditWSName = null;
	private Button			button_Load;
	/**
	 * Zero-based slot (0 to 3) of the favourite last long-pressed, set by setFavouriteIndex; the
	 * remove-area drop writes profile key nFavIndex+1.
	 */
	int						nFavIndex = 0;
	private LinearLayout	layout_drop_1,layout_drop_2,layout_drop_3,layout_drop_4,layout_drop_removeWS ;
	/**
	 * Label of the favourite slot being handled by the current click or drop; it is reset to null
	 * at the start of each drop.
	 */
	TextView				temp_text = null;
	
	private FrameLayout		layout_drop_area;
	private ImageView		image1,image2,image3,image4,image_removeWS;
	private TextView		text1,text2,text3,text4,text_fav;
	
	/**
	 * Row last chosen in the list, which is also an index into mWorkspaces because the list is
	 * built from that array after sorting.
	 */
	private int 			mCurSelectedWSIndex = -1;
	/**
	 * Set by setInitialWorkspace before show to preselect a row, then overwritten by
	 * setSelectedWSItem on each selection.
	 */
	private String			mCurSelectedWSID = null;
	private String			mTitle;
	private String			mOperationBtnTitle;
	/**
	 * Text a favourite slot showed before it was long-pressed or clicked; it puts the slot back
	 * when a drag ends unaccepted. It starts as the "none" label.
	 */
	private String 			imageview_text;
	private EditText 		workspace_editselection;
	
	/**
	 * Index into mWorkspaces for the row or slot in play: set by a list long-press, by the drop
	 * handler from a slot's stored position, and by a favourite click from a name lookup.
	 */
	private int 			position_quickworkspace;
	/**
	 * Stored list positions for slots 1 to 4, loaded from the profile in onCreate and replaced
	 * when a row is dropped onto that slot.
	 */
	private int 			position_quickworkspace1;
	private int 			position_quickworkspace2;
	private int 			position_quickworkspace3;
	private int 			position_quickworkspace4;
	
	/**
	 * True when the name being saved matches an existing workspace; the immediate save is then
	 * skipped, and saveWorkSpace updates rather than adds if the prompt is confirmed.
	 */
	private boolean bOverRideFlag;
	/**
	 * True only while a favourite click runs performClick; it tells the load branch to use
	 * position_quickworkspace instead of the checked row.
	 */
	private boolean clickQuickWorkspace;
	
	private IDBManagerEvents mDBManagerEvents = null;
	/**
	 * Picked with setMode before the first show; onCreate and the operation button branch on
	 * MODE_LOAD and MODE_SAVE.
	 */
	public enum Mode
	{
		MODE_LOAD,
		MODE_SAVE,
		MODE_DELETE
	}
	private Mode mMode = Mode.MODE_LOAD;
	
	private ListArrayAdapter mListWSAdapter = null;
	
	/**
	 * Records from the last enumerateWorkspaces call. In load mode show sorts this array in place
	 * by name, so array index i is list row i.
	 */
	WorkspaceInfo[] mWorkspaces = null;
	
	// Workspace list selection change handler
	private AdapterView.OnItemClickListener onWSChangeListener= new AdapterView.OnItemClickListener()
	{
		// Copies the row's ID and name into the dialog state and keeps the row checked, so
		// getCheckedItemPosition reports it when Load is pressed.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			setSelectedWSItem(position);
			mListWS.setItemChecked(position, true);
		}
	};
	
	private ListView.OnItemLongClickListener onWSLongClickListener = new ListView.OnItemLongClickListener() 
	{
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
		{
			String title = (String) parent.getItemAtPosition(position);
			ListArrayAdapter list = (ListArrayAdapter) parent.getAdapter();
			final ArrayList<String> CheckedList = list.getList();
			// The drag carries a PassObject as local state, which the drop handler tells apart
			// from a favourite ImageView; the ClipData is empty because only the local state is
			// read.
			PassObject objPassObject = new PassObject(view, title, CheckedList);
			view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view),objPassObject,0);
			// Records the dragged row so that a drop on a slot can store it as that slot's
			// position.
			position_quickworkspace = position;
			return true;
		}
	};
	
	View.OnDragListener myOnDragListener = new View.OnDragListener() 
	{
		@Override
		public boolean onDrag(View v, DragEvent event) 
		{
			int ACTION = event.getAction();
			// A profile handle is opened for every drag event and closed on every path out,
			// including the early returns in the drop branch.
			final AppProfileDB aProfile = new AppProfileDB(mContext);
			switch(ACTION)
			{
				case DragEvent.ACTION_DRAG_STARTED:
					aProfile.close();
					break;
				case DragEvent.ACTION_DRAG_ENTERED:
					// Highlights the remove area while a drag hovers over it; DRAG_EXITED and
					// DRAG_ENDED put the normal image back.
					if(v == layout_drop_removeWS)
					{
						layout_drop_removeWS.setBackgroundResource(R.drawable.del_ws_action);
					}
					aProfile.close();
					break;
				case DragEvent.ACTION_DRAG_LOCATION:
					aProfile.close();
					
					break;
				case DragEvent.ACTION_DRAG_EXITED:
					if(v == layout_drop_removeWS)
					{
						layout_drop_removeWS.setBackgroundResource(R.drawable.del_ws_normal);
					}
					aProfile.close();
					break;
				case DragEvent.ACTION_DROP:
					if(v == layout_drop_removeWS)
					{
						layout_drop_removeWS.setBackgroundResource(R.drawable.del_ws_action);
						
					}
					
					// A favourite drag carries its ImageView as local state and a list drag
					// carries a PassObject, so view stays null for list drags.
					temp_text = null;
					View view = null;
						
					// ---if dragged from favourites area---
					if(event.getLocalState() == image1 || event.getLocalState() == image2 || 
							event.getLocalState() == image3 || event.getLocalState() == image4)
					{
						view = (View) event.getLocalState();
					}
					// ---the favourites label itself is not a valid drag source---
					else if(event.getLocalState() == text_fav)
					{
						Toast.makeText(mContext, "Error caught--0", Toast.LENGTH_LONG).show();
						aProfile.close();
						return false;
					}
					
					if(view != null && ((ViewGroup)view.getParent() == layout_drop_1 || (ViewGroup)view.getParent() == layout_drop_2 || 
							(ViewGroup)view.getParent() == layout_drop_3 || (ViewGroup)view.getParent() == layout_drop_4))
					{
						// For a favourite drag, the slot's label, current text and stored position
						// are picked up before checking where it was dropped.
						if(view == image1)
						{
							temp_text = text1;
							imageview_text = text1.getText().toString();
							position_quickworkspace = position_quickworkspace1;
						}
						if(view == image2)
						{
							temp_text = text2;
							imageview_text = text2.getText().toString();
							position_quickworkspace = position_quickworkspace2;
						}
						if(view == image3)
						{
							temp_text = text3;
							imageview_text = text3.getText().toString();
							position_quickworkspace = position_quickworkspace3;
						}
						if(view == image4)
						{
							temp_text = text4;
							imageview_text = text4.getText().toString();
							position_quickworkspace = position_quickworkspace4;
						}
						
						// Dropping a favourite onto any slot, its own included, restores that
						// slot's background and text and returns false. The drag then ends
						// unaccepted, and DRAG_ENDED rewrites its profile entry.
						if(v == layout_drop_1 || v== layout_drop_2 || v== layout_drop_3 || v== layout_drop_4)
						{
							if(isItemDraggedFromFavourite(view))
							{
								// ---restore the favourite that was dragged---
								if(imageview_text.equalsIgnoreCase(getContext().getResources().getString(R.string.label_none)))
									view.setBackgroundResource(R.drawable.quick_workspace_none);
								else
									view.setBackgroundResource(R.drawable.quick_workspace);
								
								temp_text.setText(imageview_text);
								aProfile.close();
								return false;
							}
						}
						else if(v == layout_drop_removeWS)
						{
							// ---clear the favourite slot---
							view.setBackgroundResource(R.drawable.quick_workspace_none);
							// Clearing stores an empty name under the slot recorded at long-press,
							// keeping the slot's previous position. For example, image3 gives
							// nFavIndex 2 and key "3".
							temp_text.setText(getContext().getResources().getString(R.string.label_none));
							aProfile.WriteProfileString("QuickWorkspace", String.valueOf(nFavIndex+1), "");
							aProfile.WriteProfileString("QuickWorkspace_Position", String.valueOf(nFavIndex+1),String.valueOf(position_quickworkspace));
							aProfile.close();
							return true;
						}
					}

					// getting the list item which is being dragged
	                PassObject	p = (PassObject) event.getLocalState();
	                // Only list drags reach this point; the row's name is the PassObject's item
	                // string.
	                View view1 = p.view;
	                String listData = p.item;
	                
	                // ---if dragged from list---						               
					if(v == layout_drop_1)
					{
						// Slot 1 takes the row only if none of the four slots already shows that
						// exact name, so a workspace appears in at most one favourite. The name
						// and position go to profile key "1".
						if(!text1.getText().toString().equals(listData))
						{
							if(!text2.getText().toString().equals(listData))
							{
								if(!text3.getText().toString().equals(listData))
								{
									if(!text4.getText().toString().equals(listData))
									{
										image1.setBackgroundResource(R.drawable.quick_workspace);
										text1.setText(listData.toString());
										position_quickworkspace1 = position_quickworkspace;
										aProfile.WriteProfileString("QuickWorkspace", String.valueOf(1), text1.getText().toString());
										aProfile.WriteProfileString("QuickWorkspace_Position", String.valueOf(1),
																		String.valueOf(position_quickworkspace1));
									}
								}
							}
						}
					}
					// Same rule as slot 1, written under profile key "2".
					if(v == layout_drop_2)
					{
						if(!text1.getText().toString().equals(listData))
						{
							if(!text2.getText().toString().equals(listData))
							{
								if(!text3.getText().toString().equals(listData))
								{
									if(!text4.getText().toString().equals(listData))
									{
										image2.setBackgroundResource(R.drawable.quick_workspace);
										text2.setText(listData.toString());
										position_quickworkspace2 = position_quickworkspace;
										aProfile.WriteProfileString("QuickWorkspace", String.valueOf(2), text2.getText().toString());
										aProfile.WriteProfileString("QuickWorkspace_Position", String.valueOf(2),
																	String.valueOf(position_quickworkspace2));
									}
								}
							}
						}
					}
					// Same rule as slot 1, written under profile key "3".
					if(v == layout_drop_3)
					{
						if(!text1.getText().toString().equals(listData))
						{
							if(!text2.getText().toString().equals(listData))
							{
								if(!text3.getText().toString().equals(listData))
								{
									if(!text4.getText().toString().equals(listData))
									{
										image3.setBackgroundResource(R.drawable.quick_workspace);
										text3.setText(listData.toString());
										position_quickworkspace3 = position_quickworkspace;
										aProfile.WriteProfileString("QuickWorkspace", String.valueOf(3), text3.getText().toString());
										aProfile.WriteProfileString("QuickWorkspace_Position", String.valueOf(3),
																	String.valueOf(position_quickworkspace3));
									}
								}
							}
						}
					}
					// Same rule as slot 1, written under profile key "4".
					if(v == layout_drop_4)
					{
						if(!text1.getText().toString().equals(listData))
						{
							if(!text2.getText().toString().equals(listData))
							{
								if(!text3.getText().toString().equals(listData))
								{
									if(!text4.getText().toString().equals(listData))
									{
										image4.setBackgroundResource(R.drawable.quick_workspace);
										text4.setText(listData.toString());
										position_quickworkspace4 = position_quickworkspace;
										aProfile.WriteProfileString("QuickWorkspace", String.valueOf(4), text4.getText().toString());
										aProfile.WriteProfileString("QuickWorkspace_Position", String.valueOf(4),
																	String.valueOf(position_quickworkspace4));
									}
								}
							}
						}
					}
					aProfile.close();
					break;
				case DragEvent.ACTION_DRAG_ENDED:
					// Every view with this listener receives DRAG_ENDED, so the remove area is
					// hidden and the favourites label shown again once any drag finishes.
					if(v == layout_drop_removeWS)
					{
						layout_drop_removeWS.setBackgroundResource(R.drawable.del_ws_normal);				
					}
					layout_drop_removeWS.setVisibility(View.GONE);
					text_fav.setVisibility(View.VISIBLE);
					// A false result means no drop accepted the drag, for example a favourite
					// released outside the slots or onto another slot. The dragged slot's text and
					// profile entry are then rewritten from imageview_text and its stored
					// position.
					if(event.getResult() == false)
					{
						temp_text = null;
						View view2 = null;
						if(event.getLocalState() == image1 || event.getLocalState() == image2 
								|| event.getLocalState() == image3
								|| event.getLocalState() == image4)
						{
							view2 = (View) event.getLocalState();
						}
						if(view2 != null)
						{
							if(view2 == image1)
							{
								view2 = image1;
								text1.setText(imageview_text);
								aProfile.WriteProfileString("QuickWorkspace", String.valueOf(1), imageview_text);
								aProfile.WriteProfileString("QuickWorkspace_Position", String.valueOf(1),
										String.valueOf(position_quickworkspace1));
							}
							if(view2 == image2)
							{
								view2 = image2;
								text2.setText(imageview_text);
								aProfile.WriteProfileString("QuickWorkspace", String.valueOf(2), imageview_text);
								aProfile.WriteProfileString("QuickWorkspace_Position", String.valueOf(2),
										String.valueOf(position_quickworkspace2));
							}
							if(view2 == image3)
							{
								view2 = image3;
								text3.setText(imageview_text);
								aProfile.WriteProfileString("QuickWorkspace", String.valueOf(3), imageview_text);
								aProfile.WriteProfileString("QuickWorkspace_Position", String.valueOf(3),
										String.valueOf(position_quickworkspace3));
							}
							if(view2 == image4)
							{
								view2 = image4;
								text4.setText(imageview_text);
								aProfile.WriteProfileString("QuickWorkspace", String.valueOf(4), imageview_text);
								aProfile.WriteProfileString("QuickWorkspace_Position", String.valueOf(4),
										String.valueOf(position_quickworkspace4));
							}
							
							// The background follows the restored text: the empty image for the
							// "none" label, the filled image for anything else.
							if(imageview_text.equalsIgnoreCase(getContext().getResources().getString(R.string.label_none)))
								view2.setBackgroundResource(R.drawable.quick_workspace_none);
							else
								view2.setBackgroundResource(R.drawable.quick_workspace);
						}
					}
					aProfile.close();
					break;
				default:
					aProfile.close();
					break;
			}
			// Returning true for the other events keeps this view receiving the rest of the drag,
			// including DROP and DRAG_ENDED.
			return true;
		}
	};
	
	/**
	 * These are fields, not locals, because the overwrite prompt's callback runs after onClick has
	 * returned and reads the matched index, the name and the ID from them.
	 */
	private int nLoop = 0;
	private String wsName = "";
	private String wsID = "";
	
	private View.OnClickListener onbtnClickListener = new View.OnClickListener() 
	{
		public void onClick(View v)
		{
			if (v.getId() == R.id.button_Cancel)
			{
				// Cancel dismisses here, and then the shared dismiss at the end of onClick runs as
				// well.
				dismiss();
			}
			if (v.getId() == R.id.button_Operation)
			{
				if (mMode == Mode.MODE_LOAD)
				{
					String wsID = null;
					
					// In single-choice mode this is -1 when no row is checked. Without a favourite
					// click, the handler stops with a message and leaves the dialog open.
					int index = mListWS.getCheckedItemPosition();
					if (index < 0)
					{
						if(clickQuickWorkspace == false)
						{
							Toast.makeText(mContext, mContext.getResources().getString(R.string.dbmanager_message2), Toast.LENGTH_SHORT).show();
							return;
						}
						else
						{
							// position_quickworkspace is the list row whose name matches the
							// clicked favourite, found when the favourite was clicked.
							wsID = mWorkspaces[position_quickworkspace].mWorkspaceID;
						}
					}
					else
					{
						// A favourite click takes priority over any checked row, so the slot's
						// workspace is loaded even when a different row is checked.
						if(clickQuickWorkspace == true)
						{
							wsID = mWorkspaces[position_quickworkspace].mWorkspaceID;
						}
						else
						{
							wsID = mWorkspaces[index].mWorkspaceID;
						}
					}
					// The local wsID shadows the field, so loading does not change the ID that
					// saveWorkSpace reads. The record's settings bytes go to the host together
					// with its ID and name.
					byte[] Data = mDbManager.getWorkspaceSettings(wsID);
					
					if (mDBManagerEvents != null)
					{
						if(clickQuickWorkspace == true)
						{
							// getting the index of the workspace stored as a position of the workspace list 
							// stored in the quick drop area.
							mDBManagerEvents.onSelectWorkspace(wsID,mWorkspaces[position_quickworkspace].mWorkSpaceName, Data);
						}
						
						else{
						
							mDBManagerEvents.onSelectWorkspace(wsID,mWorkspaces[index].mWorkSpaceName, Data);
						}
					}
					// The workspace just loaded becomes the current one.
					mDbManager.setCurrentWorkspace(wsID);
				}
				
				else if (mMode == Mode.MODE_SAVE)
				{
					// Save starts by assuming a new record; a name match found below turns this
					// on.
					bOverRideFlag = false;
					LinearLayout layout_workspace_layout = (LinearLayout)findViewById(R.id.LoadWorkSpace_LinearLayout);
					layout_workspace_layout.setVisibility(View.VISIBLE);
					
					// Each save begins with a fresh random ID, which is swapped for the existing
					// record's ID only if the user agrees to overwrite.
					wsID = UUID.randomUUID().toString();
					wsName = mEditWSName.getText().toString();
					
					// getWorkspaceNames refreshes mWorkspaces without sorting, so strArray[nLoop]
					// and mWorkspaces[nLoop] describe the same record.
					String[] strArray = getWorkspaceNames();
					// A blank or whitespace-only name shows a message and returns before dismiss,
					// leaving the dialog open for another try.
					if(wsName.trim().isEmpty())
					{
						Toast.makeText(getContext(), mContext.getResources().getString(R.string.dbmanager_message3), Toast.LENGTH_SHORT).show();
						
						return;
					}
					
					if(strArray != null)
					{
						for (nLoop = 0; nLoop < strArray.length; nLoop++) 
						{

							// Names match ignoring case, so "Plant A" collides with "plant a". The
							// break leaves nLoop at the matched index for the callback.
							if (wsName.equalsIgnoreCase(strArray[nLoop]))
							{
								bOverRideFlag = true;
								
								String[] m_strYesNo = new String[2];

								m_strYesNo[0] = getContext().getResources().getString(R.string.Yes);
								m_strYesNo[1] = getContext().getResources().getString(R.string.No);
								
								String replaceWorkSpaceMsg = getContext().getResources().getString(R.string.label_ws)
											+ ": \"" + wsName + "\" "+ 
											getContext().getResources().getString(R.string.dbmanager_label_Alrdy_Exists)+".\r\n" + 
											getContext().getResources().getString(R.string.dbmanager_message4)+"?";
								
								MessageBox SaveWorkSpaceMSGBox = new MessageBox(getContext(), getContext().getResources().getString(R.string.Alert), replaceWorkSpaceMsg,
										MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, m_strYesNo);
								SaveWorkSpaceMSGBox.setMbEventListener(new MBEventListener() 
								{
									@Override
									public void onMBReturn(MessageBox.ReturnCodes nRetVal)
									{
										// No leaves the flag false and saves nothing, because the
										// save below was already skipped while the flag was true.
										if (nRetVal == MessageBox.ReturnCodes.RETURN_NEGATIVE)
										{
											bOverRideFlag = false;
											return;
										}
										else if (nRetVal == MessageBox.ReturnCodes.RETURN_POSITIVE)
										{
											// Yes takes the matched record's ID, so saveWorkSpace
											// replaces that record instead of adding a second one
											// with the same name.
											bOverRideFlag = true;
											
											if(mWorkspaces != null)
											{
												wsID =mWorkspaces[nLoop].mWorkspaceID;
												saveWorkSpace();
											}
										}
									}
								});
								
								SaveWorkSpaceMSGBox.show();
								break;
							}
						}
					}
					
					// A name that exists is saved from the prompt's Yes.
					if (!bOverRideFlag)
						saveWorkSpace();
				}
			}
			// Reached after a load, after Cancel, and after a save or overwrite prompt; only the
			// two early returns above keep the dialog open.
			dismiss();
		};
	};
	
	/**
	 * True for any of the four favourite images. The drop handler uses this to treat a favourite
	 * dropped on a slot as a move back, not a new assignment.
	 */
	private boolean isItemDraggedFromFavourite(View view)
	{
		boolean isItemDraggedFromFavourite = false;
		if(view == image1 || view == image2 || view == image3 || view == image4)
			isItemDraggedFromFavourite = true;
		
		return isItemDraggedFromFavourite;
	}
	
	/**
	 * Returns the first mWorkspaces index whose name equals the argument, case-sensitively. It
	 * returns -1 when nothing matches or no records have been enumerated.
	 */
	private int findWorkspaceIndex(String name)
	{
		if (mWorkspaces != null)
		{
			for (int i = 0; i < mWorkspaces.length; i++)
			{
				if (name.equals(mWorkspaces[i].mWorkSpaceName))
					return i;
			}
		}
		return -1;
	}
	
	/**
	 * Loads a favourite by clicking the operation button in code. performClick runs the load
	 * handler synchronously, so clickQuickWorkspace is still true while it runs and is cleared
	 * only afterwards.
	 */
	private View.OnClickListener fav_clickListner = new View.OnClickListener()
	{
		public void onClick(View v) {
			clickQuickWorkspace = true;
			if(v == image1){
				temp_text = text1;
				position_quickworkspace = position_quickworkspace1;
			}
			else if(v == image2){
				temp_text = text2;
				position_quickworkspace = position_quickworkspace2;
			}
			else if(v == image3){
				temp_text = text3;
				position_quickworkspace = position_quickworkspace3;
				int position_quickworkspace1 = position_quickworkspace3;
			}
			else if(v == image4){
				temp_text = text4;
				position_quickworkspace = position_quickworkspace4;
			}
			imageview_text = temp_text.getText().toString();	
			// Slots showing the "none" label, or naming no listed workspace, do not start a load.
			position_quickworkspace = findWorkspaceIndex(imageview_text);
			if(position_quickworkspace >= 0 && !imageview_text.equalsIgnoreCase(getContext().getResources().getString(R.string.label_none)))
			button_Load.performClick();
			clickQuickWorkspace = false;
		}
	};
	
	/**
	 * Long-pressing a favourite swaps the favourites label for the remove area and starts dragging
	 * the slot.
	 */
	private View.OnLongClickListener fav_OnLongclickListner = new View.OnLongClickListener() 
	{
		@Override
		public boolean onLongClick(View v)
		{
			text_fav.setVisibility(View.GONE);
			layout_drop_removeWS.setBackgroundResource(R.drawable.del_ws_normal);
			layout_drop_removeWS.setVisibility(View.VISIBLE);
			// The ImageView itself is the local state, which is how the drop handler recognises a
			// favourite drag. It has no ClipData.
			v.startDrag(null, new View.DragShadowBuilder(v),v,0);
			// Records the slot index and its current text so that a remove drop can clear the
			// right profile key and an unaccepted drag can restore the text.
			setFavouriteIndex(v);
			return true;
		}
	};
	
	public WorkspaceDialog(Context context, DBManager dbManager) 
	{
		// The constructor only prepares the window and default load-mode titles; views are looked
		// up later in onCreate.
		super(context, R.style.DialogAnimation);
		mContext = context;
		mDbManager = dbManager;
		
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		mTitle = mContext.getResources().getString(R.string.dbmanager_label_LoadWorkspace);
		mOperationBtnTitle = mContext.getResources().getString(R.string.dbmanager_label_Load);
		// The default lets DRAG_ENDED and the drop handler compare against the "none" label before
		// any slot has been pressed.
		imageview_text = mContext.getResources().getString(R.string.label_none);
	}
	
	/**
	 * Runs on the first show, so setMode and setCurrentWorkSpace must be called before then for
	 * the right layout and a prefilled name.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workspace_config);
		setCanceledOnTouchOutside(true);
		
		clickQuickWorkspace = false;
		mQuickWorkSpace = (LinearLayout)findViewById(R.id.preferre_workspace_quick);
		
		layout_drop_1 		= (LinearLayout)findViewById(R.id.LinearLayout1);
		layout_drop_2 		= (LinearLayout)findViewById(R.id.LinearLayout2);
		layout_drop_3 		= (LinearLayout)findViewById(R.id.LinearLayout3);
		layout_drop_4 		= (LinearLayout)findViewById(R.id.LinearLayout4);
		layout_drop_removeWS = (LinearLayout)findViewById(R.id.LinearLayout_RemoveWS);
		layout_drop_area	= (FrameLayout)findViewById(R.id.LinearLayout_DropArea);
		
		TextView textTitle = (TextView)findViewById(R.id.textTitle);
		TextView textWSName = (TextView)findViewById(R.id.textWSList);
		
		mEditWSName = (EditText)findViewById(R.id.editWSName);
		mListWS = (ListView)findViewById(R.id.listWorkspaces);
		
		mLstWorkSpaceLayout = (LinearLayout)findViewById(R.id.lstWorkSpaceLayout);
		
		Button btnCancel = (Button)findViewById(R.id.button_Cancel);
		Button btnOperation = (Button)findViewById(R.id.button_Operation);
		mListWS.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListWS.setClickable(true);
		mListWS.setOnItemClickListener(onWSChangeListener);
		btnOperation.setOnClickListener(onbtnClickListener);
		btnCancel.setOnClickListener(onbtnClickListener);
		
		// Load mode shows the list and favourites with the name field read-only; save mode enables
		// the name field and hides the list and favourites.
		if (mMode == Mode.MODE_LOAD)
		{
			mTitle = getContext().getResources().getString(R.string.dbmanager_label_LoadWorkspace);
			mOperationBtnTitle = getContext().getResources().getString(R.string.dbmanager_label_Load);
			mEditWSName.setEnabled(false);
		}
		else if (mMode == Mode.MODE_SAVE)
		{
			mTitle = getContext().getResources().getString(R.string.dbmanager_SaveWorkspaceAs)+"....";
			LinearLayout layout_workspace_layout = (LinearLayout)findViewById(R.id.LoadWorkSpace_LinearLayout);
			layout_workspace_layout.setVisibility(View.VISIBLE);
			mOperationBtnTitle = getContext().getResources().getString(R.string.label_Save);
			mEditWSName.setEnabled(true);
			mLstWorkSpaceLayout.setVisibility(View.GONE);
			mQuickWorkSpace.setVisibility(View.GONE);
		}
		mListWS.setOnItemLongClickListener(onWSLongClickListener);
		
		btnOperation.setText(mOperationBtnTitle);
		textTitle.setText(mTitle);
		if(mWorkSpaceName!=null)
			mEditWSName.setText(mWorkSpaceName);
		
		image1 = (ImageView)findViewById(R.id.imageView1);
		image2 = (ImageView)findViewById(R.id.imageView2);
		image3 = (ImageView)findViewById(R.id.imageView3);
		image4 = (ImageView)findViewById(R.id.imageView4);
		image_removeWS = (ImageView)findViewById(R.id.imageView_RemoveWS);
		
		text1 = (TextView)findViewById(R.id.image_textview1);
		text2 = (TextView)findViewById(R.id.image_textview2);
		text3 = (TextView)findViewById(R.id.image_textview3);
		text4 = (TextView)findViewById(R.id.image_textview4);
		text_fav = (TextView)findViewById(R.id.txtVW_favourites);
		
		// Only the four slots and the remove area accept drops; list rows and favourite images are
		// drag sources only.
		layout_drop_1.setOnDragListener(myOnDragListener);
		layout_drop_2.setOnDragListener(myOnDragListener);
		layout_drop_3.setOnDragListener(myOnDragListener);
		layout_drop_4.setOnDragListener(myOnDragListener);
		layout_drop_removeWS.setOnDragListener(myOnDragListener);
		
		// The remove area appears only while a favourite is being long-press dragged.
		layout_drop_removeWS.setVisibility(View.GONE);
		
		
		image1.setOnClickListener(fav_clickListner);
		image2.setOnClickListener(fav_clickListner);
		image3.setOnClickListener(fav_clickListner);
		image4.setOnClickListener(fav_clickListner);
		
		image1.setOnLongClickListener(fav_OnLongclickListner);
		image2.setOnLongClickListener(fav_OnLongclickListner);
		image3.setOnLongClickListener(fav_OnLongclickListner);
		image4.setOnLongClickListener(fav_OnLongclickListner);
		
		workspace_editselection = (EditText)this.findViewById(R.id.editWSName);
		
		button_Load = (Button)findViewById(R.id.button_Operation);
		
		// Each slot is filled from profile keys "1" to "4". An empty or "None" value shows the
		// empty image and keeps the layout's label and position 0, while a filled slot's stored
		// position must be a numeric string for parseInt.
		final AppProfileDB	aProfile		= new AppProfileDB(mContext);
		String imageview_text1 = aProfile.getProfileString("QuickWorkspace",String.valueOf(1),"");
		String Position = aProfile.getProfileString("QuickWorkspace_Position",String.valueOf(1),"");
		if(!imageview_text1.isEmpty() && !imageview_text1.equalsIgnoreCase("None"))
		{
			image1.setBackgroundResource(R.drawable.quick_workspace);
			text1.setText(imageview_text1.toString());
			this.position_quickworkspace1 = Integer.parseInt(Position);
		}
		else
		{
			image1.setBackgroundResource(R.drawable.quick_workspace_none);
		}
		
		String imageview_text2 = aProfile.getProfileString("QuickWorkspace",String.valueOf(2),"");
		Position = aProfile.getProfileString("QuickWorkspace_Position",String.valueOf(2),"");
		if(!imageview_text2.isEmpty() && !imageview_text2.equalsIgnoreCase("None"))
		{
			image2.setBackgroundResource(R.drawable.quick_workspace);
			text2.setText(imageview_text2.toString());
			this.position_quickworkspace2 = Integer.parseInt(Position);
		}
		else
		{
			image2.setBackgroundResource(R.drawable.quick_workspace_none);
		}
		
		String imageview_text3 = aProfile.getProfileString("QuickWorkspace",String.valueOf(3),"");
		Position = aProfile.getProfileString("QuickWorkspace_Position",String.valueOf(3),"");

		if(!imageview_text3.isEmpty() && !imageview_text3.equalsIgnoreCase("None"))
		{
			image3.setBackgroundResource(R.drawable.quick_workspace);
			text3.setText(imageview_text3.toString());
			this.position_quickworkspace3 = Integer.parseInt(Position);
		}
		else
		{
			image3.setBackgroundResource(R.drawable.quick_workspace_none);
		}
		
		String imageview_text4 = aProfile.getProfileString("QuickWorkspace",String.valueOf(4),"");
		Position = aProfile.getProfileString("QuickWorkspace_Position",String.valueOf(4),"");
		if(!imageview_text4.isEmpty() && !imageview_text4.equalsIgnoreCase("None"))
		{
			image4.setBackgroundResource(R.drawable.quick_workspace);
			text4.setText(imageview_text4.toString());
			this.position_quickworkspace4 = Integer.parseInt(Position);
		}
		else
		{
			image4.setBackgroundResource(R.drawable.quick_workspace_none);
		}	
		
		aProfile.close();
	}
	/**
	 * The index is both a list row and an mWorkspaces index. The name field mirrors the selection,
	 * so in save mode picking a row prefills its name.
	 */
	private void setSelectedWSItem(int index)
	{
		mCurSelectedWSIndex = index;
		mListWS.setSelection(mCurSelectedWSIndex);
		mCurSelectedWSID = mWorkspaces[mCurSelectedWSIndex].mWorkspaceID;
		mEditWSName.setText(mWorkspaces[mCurSelectedWSIndex].mWorkSpaceName);
	}
	
	/**
	 * The listener supplies settings on save and receives the selected record on load or save;
	 * without it, nothing is saved.
	 */
	public void setDBManagerEvent(IDBManagerEvents dbManagerEvents)
	{
		mDBManagerEvents = dbManagerEvents;
	}
	
	/**
	 * Asks the host for the current settings under the chosen ID and name, then stores them as a
	 * new or replacement record.
	 */
	private void saveWorkSpace()
	{
		// Get settings from the host app.
		ArrayList<byte[]> listData = new ArrayList<byte[]>();
		if (mDBManagerEvents != null)
		{
			mDBManagerEvents.onSaveWorkspace(wsID, wsName, listData);
		}
		
		// Only the first entry the host adds is stored, and an empty list saves nothing. Only the
		// listener adds entries, so reaching this block means mDBManagerEvents is set.
		if(listData.size() > 0)
		{
			byte[] bWorkSpaceData = listData.get(0);
			// Add a new record, or overwrite the existing one
			if(bOverRideFlag == false)
			{
				mDbManager.addWorkspaceRecord(wsID, wsName, bWorkSpaceData);
			}
			else
			{
				mDbManager.updateWorkspaceRecord(wsID, wsName, bWorkSpaceData);
			}
			// The saved record is reported as selected, as after a load.
			mDBManagerEvents.onSelectWorkspace(wsID, wsName, bWorkSpaceData);
		}
	}
	
	/**
	 * Rebuilds the list on every show, so records added or renamed since the last show appear.
	 */
	@Override
	public void show()
	{
		super.show();
		
		try
		{
			if (mMode == Mode.MODE_LOAD)
			{
				 String[] wsNames = getWorkspaceNamesAsc();
				 
				 // With no workspaces, a message is shown and the dialog is dismissed.
				 if(wsNames == null)
				 {
					 Toast.makeText(mContext, mContext.getResources().getString(R.string.Recall_message_Select_Record), Toast.LENGTH_LONG).show();
					 dismiss();
				 }
				
				 mListWSAdapter = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, wsNames);
				 mListWS.setAdapter(mListWSAdapter);
				 
				 if (mCurSelectedWSID != null)
				 {
					 // The ID is copied and then cleared, so it stays null unless a row with that
					 // ID is found and selected again.
					 String CurWSID = new String(mCurSelectedWSID);
					 mCurSelectedWSID = null;
					 for (int i = 0; i < mWorkspaces.length; i++)
					 {
						 if (CurWSID.equals(mWorkspaces[i].mWorkspaceID))
						 {
							 setSelectedWSItem(i);
							 mListWS.setItemChecked(i, true);
							 break;
						 }
					 }
				 }
			}
		} 
		catch(Exception ex)
		{
			ex.getMessage();
		}
	}
	
	/**
	 * Refreshes mWorkspaces in database order and returns the names at matching indexes, or null
	 * when there are no records.
	 */
	private String[] getWorkspaceNames()
	{
		mWorkspaces = mDbManager.enumerateWorkspaces();
		
		if (mWorkspaces == null)
		{
			return null;
		}
		
		int length = mWorkspaces.length;
		if (length == 0)
		{
			return null;
		}
		
		String[] wsNames = new String[length];
		for (int i = 0; i < length; i++)
		{
			wsNames[i] = mWorkspaces[i].mWorkSpaceName;
		}
		
		return wsNames;
	}
	
	/**
	 * Arrays.asList is backed by mWorkspaces, so sorting the list reorders the array as well. This
	 * keeps array index equal to list row for setSelectedWSItem and the load branch.
	 */
	private String[] getWorkspaceNamesAsc()
	{
		mWorkspaces = mDbManager.enumerateWorkspaces();
		
		if (mWorkspaces == null)
		{
			return null;
		}
		
		int length = mWorkspaces.length;
		if (length == 0)
		{
			return null;
		}
		
		String[] wsNames = new String[length];
		List<WorkspaceInfo> mWS = Arrays.asList(mWorkspaces);
		Collections.sort(mWS, new SortBasedOnName());
		for (int i = 0; i < length; i++)
		{
			wsNames[i] = mWS.get(i).mWorkSpaceName;
		}
		
		return wsNames;
	}
	
	/**
	 * Orders WorkspaceInfo records by name ignoring case, so "beta" sorts between "Alpha" and
	 * "Gamma".
	 */
	public class	SortBasedOnName implements Comparator 
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			WorkspaceInfo 	p1 = (WorkspaceInfo)o1;
			WorkspaceInfo 	p2 = (WorkspaceInfo)o2;
			return p1.mWorkSpaceName.compareToIgnoreCase(p2.mWorkSpaceName);
		}
	}
	
	/**
	 * Stored until onCreate, which puts it in the name field, so it must be set before the first
	 * show.
	 */
	public void setCurrentWorkSpace(String strWorkSpaceName)
	{
		mWorkSpaceName = strWorkSpaceName;
	}
	
	public void setMode(Mode mode)
	{
		mMode = mode;
	}
	
	/**
	 * Read by show to check and select the row with this ID, if one exists.
	 */
	public void setInitialWorkspace(String wsID)
	{
		mCurSelectedWSID = wsID;
	}
	
	/**
	 * Maps image1 to image4 to slots 0 to 3 and saves the slot's current text for a later restore;
	 * other views change nothing.
	 */
	private void setFavouriteIndex(View v) {
		if (v == image1) {
			nFavIndex = 0;
			imageview_text = text1.getText().toString();
		} else if (v == image2) {
			nFavIndex = 1;
			imageview_text = text2.getText().toString();
		} else if (v == image3) {
			nFavIndex = 2;
			imageview_text = text3.getText().toString();
		} else if (v == image4) {
			nFavIndex = 3;
			imageview_text = text4.getText().toString();
		}
	}
}
