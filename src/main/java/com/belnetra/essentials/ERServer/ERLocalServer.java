package com.belnetra.essentials.ERServer;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.UserManagerDB;

import java.util.ArrayList;
import java.util.Date;

/*
 * ERLocalServer keeps users, groups and event logs in local databases
 * It is sub class of ERServer
 *
 * */
public class ERLocalServer extends ERServer
{
	/**
	 * Used to open the event log database and the shared preferences.
	 */
	Context mContext;
	private final String ERCONFIG 							= "ERConfig";
	private final String ERCONFIG_MAXPWDAGE 				= "MaxPWd_Age";
	private final String ERCONFIG_MINPWDLENGTH 				= "MinPwd_length";
	private final String ERCONFIG_ACOUNTLOCKTHREAD 			= "Account_lock_Thread";
	private final String ERCONFIG_ACOUNTLOCKDURATION		= "Account_lock_Duration";
	/*
	 * Initializes server object
	 * param - context, UserDB Object, serverName
	 * return - None
	 * */
	public ERLocalServer(Context context, UserManagerDB objUserDB, String serverName)
	{
		// User and group calls go to the UserManagerDB passed in here. Event calls open their own
		// ERLocalEventLogDB.
		super(context, objUserDB, serverName);
		mContext = context;
	}

	/*
	 * verifies either valid or invalid to login
	 * param - userName, password
	 * return - LoginStatusCodes
	 * */
	@Override
	public LoginStatusCodes VerifyUserCredentials(String userName, String password) {		
		// This is only the database check. Attempt counting and locking happen in
		// ERServer.ValidateUser.
		return	mObjUserDB.validateUser(userName, password);
	}

	/*
	 * creates the group
	 * return - true if group created sucessful else false
	 * */
	@Override
	public boolean CreateGroup(String groupName, String groupType, String description) {		
		// New groups are always created "Enabled".
		return 	mObjUserDB.createNewGroup(groupName, groupType, description, "Enabled");
	}

	/*
	 * creates the user
	 * return - true if user created sucessful else false
	 * */
	@Override
	public boolean CreateUser(String userName, String password, String groupName, String description, String groupType) {		
		// New users are always created "Enabled".
		return 	mObjUserDB.createNewUser(userName, password, groupName, description, groupType, "Enabled");
	}

	/*
	 * return the access mask of the group
	 * param - group name, bytes array of groups
	 * */
	@Override
	public byte[] GetGroupAccessProfileMask(String groupName, byte[] mask) {
		
		return 	mObjUserDB.getAccessMask(groupName, mask);
	}

	/*
	 * saves the access mask of the group
	 * param - group name, byte array of groups
	 * return - true if saved group else false
	 * */
	@Override
	public boolean SaveGroupAccessProfileMask(String groupName, byte[] mask) {
		
		return	mObjUserDB.updateAccessMask(groupName, mask);
	}

	/*
	 * get users of the group
	 * param - group name
	 * return - array list of users
	 * */
	@Override
	public ArrayList<String> GetUsersInGroup(String groupName) {

		return mObjUserDB.getListOfUsers(groupName);
	}

	/*
	 * get groups of the domain
	 * param - none
	 * return - array list of groups
	 * */
	@Override
	public ArrayList<String> GetGroupsInDomain() {

			// Reads through a new UserManagerDB built from the context, not through mObjUserDB.
			return	new UserManagerDB(mContext).getGroupList();
		}

		/*
		 * get groups of the domain
		 * param - domain name
		 * return - array list of groups
		 * */
		@Override
		public ArrayList<String> GetGroupsInDomain(String domain) {
		return 	mObjUserDB.getGroupList(domain);
	}

	/*
	 * delete the group from groupName
	 * param - groupName
	 * return - true if deleted else false
	 * */
	@Override
	public boolean deleteGroup(String groupName) {
		
		// The group is deleted only when canDeletegroup allows it. Otherwise this returns false
		// and nothing changes.
		boolean option =	mObjUserDB.canDeletegroup(groupName);
		
		if(option)
			option = 	mObjUserDB.deleteGroup(groupName);

		return option;
	}

	/*
	 * delete the user from groupName and userName
	 * param - groupName and userName
	 * return - true if deleted else false
	 * */
	@Override
	public boolean deleteUser(String groupName, String userName) {
		
		// The same guard applies to users. The check takes only the user name, while the delete
		// takes both names.
		boolean option = mObjUserDB.canDeleteUser(userName);
		
		if(option)
			option =	mObjUserDB.deleteUser(userName, groupName);

		return option;
	}

	/*
	 * delete the users from groupName
	 * param - groupName
	 * return - true if deleted else false
	 * */
	@Override
	public boolean deleteUsers(String groupName){
		return 	mObjUserDB.deleteUsers(groupName);
	}

	/*
	 * get the description of the user
	 * param - userName
	 * return - string description
	 * */
	@Override
	public String getUserDescrption(String userName) {
		return 	mObjUserDB.getUserDescrption(userName);
	}

	/*
	 * get the description of the group
	 * param - groupName
	 * return - string description
	 * */
	@Override
	public String getGroupDescription(String groupName) {
		return 	mObjUserDB.getGroupDescription(groupName);
	}

	/*
	 * get the group name
	 * param - groupName
	 * return - string groupName
	 * */
	@Override
	public String getGroupName(String groupName) {

		return 	mObjUserDB.getGroupName(groupName);
	}

	/*
	 * is admin group from groupName
	 * param - groupName
	 * return - true if admin group
	 * */
	@Override
	public boolean isAdminGroup(String groupName) {
		
		return mObjUserDB.isAdminGroup(groupName);
	}

	/*
	 * closes the database
	 * param - none
	 * return - void
	 * */
	@Override
	public void close() {
		mObjUserDB.close();
	}

	/*
	 * change the password from userName
	 * param - userName, new password
	 * return - boolean
	 * */
	@Override
	public boolean changePassword(String userName, String pwd) {
		
		return 	mObjUserDB.changePassword(userName, pwd);
	}

	/*
	 * sets the user's description
	 * param - userName, description
	 * return - nothing
	 * */
	@Override
	public void updateUserDescription(String userName, String description) {
		
		mObjUserDB.updateUserDescription(userName, description);
	}

	/*
	 * checks if an admin account exists
	 * return - true is admin account exists
	 * */
	@Override
	public boolean isAdminAccountExists() {
		
		return mObjUserDB.isAdminAccountExists();
	}

	/*
	 * validate the password from userName
	 * param - userName, password
	 * return - true if password matches
	 * */
	@Override
	public boolean validatePassword(String userName, String password) {
		
		return mObjUserDB.validatePassword(userName, password);
	}

	/*
	 * validates the admin account from userName
	 * param - userName, password
	 * return - true if admin user is valid
	 * */
	@Override
	public boolean validateAdminUser(String userName, String password) {
		
		return 	mObjUserDB.validateAdminUser(userName, password);
	}

	@Override
	public String GetGroupType(String groupName) {
		// The local server always returns null.
		return null;
	}
	
	/*
	 * Add the event logs
	 * 
	 * return nothing 
	 * */
	@Override
	public void AddEvent(String eventID, String eventType, String userName, String category,
						 String description, String severity)
	{
		// Events are recorded only when CFR privileges are on. Otherwise the call does nothing.
		if (AccessPrivileges.CFR_PRIVILEGES) {
			ERLocalEventLogDB objLocalDB = null;
			try {
				// A new helper is opened for each event and closed in finally, so no handle stays
				// open between events.
				objLocalDB = new ERLocalEventLogDB(mContext);
				EREventTrialRecord record = new EREventTrialRecord();
				record.eventID = eventID;
				record.eventType = eventType;
				record.userName = userName;
				record.description = description;
				record.Category = category;
				// The time of the call in epoch milliseconds, which is the value the date search
				// compares.
				record.eventTime = new Date().getTime();
				record.severity = severity;
				// Any failure, including a null field rejected by the insert, is dropped, so
				// logging never interrupts the caller.
				objLocalDB.AddEventRecordToDB(record);

			} catch (Exception ex) {
			}
			finally{
				if(objLocalDB != null)
					objLocalDB.close();
			}
		}
	}

	@Override
	public ArrayList<EREventTrialRecord> GetAllEvents(long startDate, long endDate,
													  boolean enabledDateSarch,
													  boolean isInfo, boolean isWarning, boolean isError,
													  String userNmae, String Category){

		// Opens its own helper, and the result comes straight from the filtered query.
		ERLocalEventLogDB objLocalDB = new ERLocalEventLogDB(mContext);

		ArrayList<EREventTrialRecord> listEvents = new ArrayList<EREventTrialRecord>();

		listEvents = objLocalDB.GetEventLogsFromDB(startDate, endDate, enabledDateSarch, isInfo,
				isWarning, isError, userNmae, Category);

		return listEvents;
	}

	@Override
	public ArrayList<EREventTrialRecord> GetAllEvents(){

		ERLocalEventLogDB objLocalDB = new ERLocalEventLogDB(mContext);

		ArrayList<EREventTrialRecord> listEvents = new ArrayList<EREventTrialRecord>();

		listEvents = objLocalDB.GetEventLogsFromDB();

		return listEvents;
	}

	@Override
	public ArrayList<String> GetLoggedInUsers(){

		ERLocalEventLogDB objLocalDB = new ERLocalEventLogDB(mContext);

		ArrayList<String> listUsers = new ArrayList<String>();

		try {
			listUsers = objLocalDB.GetLoggedInUsers();
		}catch (Exception ex){
			// Any exception is reported as null, not as an empty list.
			listUsers = null;
		}
		return listUsers;
	}

	@Override
	public long getLastPwdUpdatedTime(String userName)
	{
		return 	mObjUserDB.getLastPwdUpdatedTime(userName);
	}

	@Override
	public void putConfigPwdLength(String pwdLength){
		// Each setting lives in its own preferences file named after its key. clear() drops
		// whatever else that file held before the new value is written.
		final SharedPreferences sharedPref = mContext.getSharedPreferences(ERCONFIG_MINPWDLENGTH, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPref.edit().clear();
		editor.putString(ERCONFIG_MINPWDLENGTH, pwdLength);
		// commit() writes synchronously, so a getter called right after sees the new value.
		editor.commit();
	}

	@Override
	public void putConfigPwdAge(String pwdAge)
	{
		final SharedPreferences sharedPref = mContext.getSharedPreferences(ERCONFIG_MAXPWDAGE, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPref.edit().clear();
		editor.putString(ERCONFIG_MAXPWDAGE, pwdAge);
		editor.commit();
	}

	@Override
	public void putConfigAccountLocThreshold(String accountLocThreshold){
		final SharedPreferences sharedPref = mContext.getSharedPreferences(ERCONFIG_ACOUNTLOCKTHREAD, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPref.edit().clear();
		editor.putString(ERCONFIG_ACOUNTLOCKTHREAD, accountLocThreshold);
		editor.commit();
	}

	@Override
	public void putConfigAutoLogOffDuration(String autoLogOffDuration){
		// The auto log off duration is stored under the account lock duration key.
		final SharedPreferences sharedPref = mContext.getSharedPreferences(ERCONFIG_ACOUNTLOCKDURATION, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPref.edit().clear();
		editor.putString(ERCONFIG_ACOUNTLOCKDURATION, autoLogOffDuration);
		editor.commit();
	}

	@Override
	public int getConfigPwdLength()
	{
		// Returns the default of 8 when nothing is stored. A stored value that is not a whole
		// number makes parseInt throw NumberFormatException.
		final SharedPreferences sharedPref = mContext.getSharedPreferences(ERCONFIG_MINPWDLENGTH, Context.MODE_PRIVATE);

		String pwdLength =  sharedPref.getString(ERCONFIG_MINPWDLENGTH, "");

		if(!pwdLength.isEmpty())
			return 	Integer.parseInt(pwdLength);

		return 8;
	}

	@Override
	public int getConfigPwdAge(){
		final SharedPreferences sharedPref = mContext.getSharedPreferences(ERCONFIG_MAXPWDAGE, Context.MODE_PRIVATE);

		String pwdAge = sharedPref.getString(ERCONFIG_MAXPWDAGE, "");

		if(!pwdAge.isEmpty())
			return Integer.parseInt(pwdAge);

		// The default maximum age is 30 days.
		return 30;
	}

	@Override
	public int getConfigAccountLocThreshold(){
		final SharedPreferences sharedPref = mContext.getSharedPreferences(ERCONFIG_ACOUNTLOCKTHREAD, Context.MODE_PRIVATE);

		String accountLoc = sharedPref.getString(ERCONFIG_ACOUNTLOCKTHREAD, "");

		if(!accountLoc.isEmpty())
			return Integer.parseInt(accountLoc);

		// The default threshold is 10 failed attempts, so ValidateLogInAttempts locks on the 11th.
		return 10;
	}

	@Override
	public int getConfigAutoLogOffDuration(){
		final SharedPreferences sharedPref = mContext.getSharedPreferences(ERCONFIG_ACOUNTLOCKDURATION, Context.MODE_PRIVATE);

		String autoLogOffDuration = sharedPref.getString(ERCONFIG_ACOUNTLOCKDURATION, "");

		if(!autoLogOffDuration.isEmpty())
			return Integer.parseInt(autoLogOffDuration);

		// The default auto log off duration is 5 when nothing is stored.
		return 5;
	}

	@Override
	public void lockUser(String userName){
		mObjUserDB.lockUser(userName);
	}

	@Override
	public boolean enabledUser(String userName){
		return mObjUserDB.enabledUser(userName);
	}

	@Override
	public boolean enabledGroup(String groupName){
		return mObjUserDB.enabledGroup(groupName);
	}

	@Override
	public ArrayList<String> getLockedUsersInGrp(String groupName){
		return mObjUserDB.getLockedUsersInGrp(groupName);
	}

	@Override
	public ArrayList<String> getDisabledGroups(){
		return mObjUserDB.getDisabledGroups();
	}

	@Override
	public ArrayList<String> getDisabledUsersInGrp(String groupName){
		return mObjUserDB.getDisabledUsersInGrp(groupName);
	}

	@Override
	public void changeBuildInAdminsToNormalAdmin(){
		mObjUserDB.changeBuildInAdminsToNormalAdmin();
	}
}
