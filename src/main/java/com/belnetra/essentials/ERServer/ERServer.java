package com.belnetra.essentials.ERServer;

import android.content.Context;
import android.widget.Toast;

import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.UserManagerDB;

import java.util.ArrayList;

/*
 * ERServer provides the base methods for user, group and event log handling.
 * Sub classes override the methods they support.
 * */
public class ERServer 
{
	/**
	 * The result of a login attempt. ValidateUser can turn LOGIN_FAILED into LOGIN_LOCKED, and the
	 * other codes pass through unchanged.
	 */
	public enum LoginStatusCodes
	{
		LOGIN_SUCCESS,
		LOGIN_FAILED,
		LOGIN_LOCKED,
		LOGIN_DISABLED
	}
	
	protected String mServerName 	= "";
	protected String mLoggedInUserName;
	protected String mPassword;
	private Context mContext;
	/**
	 * Package visible so ERLocalServer can forward calls to it. It is null unless one is passed to
	 * the constructor.
	 */
	UserManagerDB mObjUserDB	= null;
	
	/**
	 * Holds one entry per failed attempt since the last successful login, shared across all user
	 * names.
	 */
	public ArrayList<String> loggedUsersList = new ArrayList<String>();
	/*
	 * Initializes server object
	 * param - context, UserDB Object, serverName
	 * return - None
	 * */
	public ERServer(Context context, UserManagerDB objUserDB, String serverName)
	{
		mObjUserDB		=	objUserDB; 
		mContext = context;
		mServerName		=	serverName;
	}
	
	/*
	 * verifies either valid or invalid and returns the statuscodes
	 * param - username and password and log off session
	 * return - LoginStatusCodes
	 * */
	public final LoginStatusCodes ValidateUser(String userName, String password, boolean logOffSession)
	{
		// ValidateUser is final, so subclasses change only VerifyUserCredentials, and attempt
		// counting stays the same for every server.
		LoginStatusCodes	copyOfStatusCode; 
		copyOfStatusCode = VerifyUserCredentials(userName, password);

		if (copyOfStatusCode == LoginStatusCodes.LOGIN_SUCCESS)
		{
			// Any successful login clears the failed attempts of every user, not only this one.
			loggedUsersList.clear();

			if(mLoggedInUserName == null || mLoggedInUserName.isEmpty())
				mLoggedInUserName = userName;
		}
		else if (copyOfStatusCode == LoginStatusCodes.LOGIN_DISABLED)
			copyOfStatusCode = LoginStatusCodes.LOGIN_DISABLED;
		else if(copyOfStatusCode == LoginStatusCodes.LOGIN_LOCKED)
			copyOfStatusCode = LoginStatusCodes.LOGIN_LOCKED;
		else
			copyOfStatusCode = ValidateLogInAttempts(userName, logOffSession);

		return copyOfStatusCode;
	}

	/*
	 * verifies either valid or invalid to login
	 * param - userName, password
	 * return - LoginStatusCodes
	 * */
	public LoginStatusCodes VerifyUserCredentials(String userName, String password)
	{
		// This and the other base defaults report failure, null or 0, so an operation a server
		// does not override looks like it failed.
		return	LoginStatusCodes.LOGIN_FAILED;
	}
	
	/*
	 * creates the group
	 * return - true if group created sucessful else false
	 * */
	public boolean CreateGroup(String groupName, String groupType, String description)
	{
		return 	false;
	}
	
	/*
	 * creates the user
	 * return - true if user created sucessful else false
	 * */
	public boolean CreateUser(String userName, String password, String groupName, String description, String groupType) 
	{		
		return 	false;
	}
	
	/*
	 * return the access mask of the group
	 * param - group name, bytes array of groups
	 * */
	public byte[] GetGroupAccessProfileMask(String groupName, byte[] mask)
	{		
		return 	null;
	}

	/*
	 * saves the access mask of the group
	 * param - group name, byte array of groups
	 * return - true if saved group else false
	 * */
	public boolean SaveGroupAccessProfileMask(String groupName, byte[] mask)
	{		
		return	false;
	}

	/*
	 * get users of the group
	 * param - group name
	 * return - array list of users
	 * */
	public ArrayList<String> GetUsersInGroup(String groupName)
	{
		return null;
	}
	
	/*
	 * get groups of the domain
	 * param - none
	 * return - array list of groups
	 * */
	public ArrayList<String> GetGroupsInDomain() 
	{		
		return 	null;
	}
	
	/*
	 * get groups of the domain
	 * param - domain name
	 * return - array list of groups
	 * */
	public ArrayList<String> GetGroupsInDomain(String domain) 
	{
		return null;
	}

	/*
	 * delete the group from groupName
	 * param - groupName
	 * return - true if deleted else false
	 * */
	public boolean deleteGroup(String groupName)
	{		
		return false;
	}
	
	/*
	 * delete the user from groupName and userName
	 * param - groupName and userName
	 * return - true if deleted else false
	 * */
	public boolean deleteUser(String groupName, String userName)
	{		
		return	false;
	}

	/*
	 * delete the users from groupName
	 * param - groupName
	 * return - true if deleted else false
	 * */
	public boolean deleteUsers(String groupName)
	{
		return	false;
	}

	/*
	 * get the description of the user
	 * param - userName
	 * return - string description
	 * */
	public String getUserDescrption(String userName)
	{		
		return null;
	}

	/*
	 * get the description of the group
	 * param - groupName
	 * return - string description
	 * */
	public String getGroupDescription(String groupName)
	{		
		return null;
	}
	
	/*
	 * get the group name
	 * param - groupName
	 * return - string groupName
	 * */
	public String getGroupName(String groupName)
	{		
		return	null;
	}

	/*
	 * is admin group from groupName
	 * param - groupName
	 * return - true if admin group
	 * */
	public boolean isAdminGroup(String groupName)
	{		
		return false;
	}

	/*
	 * closes the database
	 * param - none
	 * return - void
	 * */
	public void close() 
	{		
	}

	/*
	 * changes the built-in admins to normal admins
	 * return - nothing 
	 * */
	public void changeBuildInAdminsToNormalAdmin() 
	{		
		
	}

	/*
	 * change the password from userName
	 * param - userName, new password
	 * return - boolean 
	 * */
	public boolean changePassword(String userName, String pwd)
	{		
		return	false;
	}

	/*
	 * sets the user's description
	 * param - userName, description
	 * return - nothing 
	 * */
	public void updateUserDescription(String userName, String description)
	{		
	}

	/*
	 * checks if an admin account exists
	 * return - true is admin account exists 
	 * */
	public boolean isAdminAccountExists() 
	{			
		return	false;
	}

	/*
	 * validate the password from userName
	 * param - userName, password
	 * return - true if password matches 
	 * */
	public boolean validatePassword(String userName, String password)
	{		
		return	false;
	}

	/*
	 * validates the admin account from userName
	 * param - userName, password
	 * return - true if admin user is valid 
	 * */
	public boolean validateAdminUser(String userName, String password)
	{		
		return	false;
	}

	/*
	 * returns the group type
	 * return - group type, or null if not available 
	 * */
	public String GetGroupType(String userName)
	{		
		return	null;
	}


	/*
	 * log the events related to CFR
	 * param - eventID
	 * param - event type
	 * param - user name
	 * param - category
	 * param - description
	 * param - severity
	 * 
	 * return nothing 
	 * */
	public void AddEvent(String eventID, String eventType, String userName, String category,
						 String description, String severity)
	{
	}

	/*
	 * returns the logged events matching the given filters
	 * */
	public ArrayList<EREventTrialRecord> GetAllEvents(long startDate, long endDate,
													  boolean enabledDateSarch,
													  boolean isInfo, boolean isWarning, boolean isError,
													  String userNmae, String Category)
	{
		return null;
	}

	/*
	 * returns all logged events
	 * */
	public ArrayList<EREventTrialRecord> GetAllEvents()
	{
		return null;
	}

	/*
	 * returns the users found in the event logs
	 * */
	public ArrayList<String> GetLoggedInUsers()
	{
		return null;
	}

	/*
	 * returns the time the user's password was last updated
	 * */
	public long getLastPwdUpdatedTime(String userName)
	{
		return 0;
	}

	/*
	 * stores the minimum password length
	 * */
	public void putConfigPwdLength(String value)
	{

	}

	/*
	 * stores the maximum password age in days
	 * */
	public void putConfigPwdAge(String value)
	{

	}

	/*
	 * stores the account lock threshold
	 * */
	public void putConfigAccountLocThreshold(String value)
	{

	}

	/*
	 * stores the auto log off duration
	 * */
	public void putConfigAutoLogOffDuration(String value)
	{

	}

	/*
	 * returns the minimum password length
	 * */
	public int getConfigPwdLength()
	{
		return	0;
	}

	/*
	 * returns the maximum password age in days
	 * */
	public int getConfigPwdAge()
	{
		return	0;
	}

	/*
	 * returns the account lock threshold
	 * */
	public int getConfigAccountLocThreshold()
	{
		return	0;
	}

	/*
	 * returns the auto log off duration
	 * */
	public int getConfigAutoLogOffDuration()
	{
		return 	0;
	}

	/*
	 * locks the user
	 * */
	public void lockUser(String userName)
	{

	}

	/*
	 * checks whether the user is enabled
	 * */
	public boolean enabledUser(String value)
	{
		return false;
	}

	/*
	 * checks whether the group is enabled
	 * */
	public boolean enabledGroup(String value)
	{
		return false;
	}

	/*
	 * returns the locked users of the group
	 * */
	public ArrayList<String> getLockedUsersInGrp(String value)
	{
		return null;
	}

	/*
	 * returns the disabled groups
	 * */
	public ArrayList<String> getDisabledGroups()
	{
		return null;
	}

	/*
	 * returns the disabled users of the group
	 * */
	public ArrayList<String> getDisabledUsersInGrp(String groupName)
	{
		return null;
	}

	/*
	 * counts the failed login attempts of the user and locks the user
	 * once the threshold is exceeded
	 * param - user name, log off session
	 * return - LoginStatusCodes
	 * */
	public LoginStatusCodes ValidateLogInAttempts(String userName, boolean logOffSession)
	{
		// Without CFR privileges, failed logins are neither counted nor locked.
		if(!AccessPrivileges.CFR_PRIVILEGES)
			return LoginStatusCodes.LOGIN_FAILED;

		int accoutlogThreshHold = getConfigAccountLocThreshold();

		// The attempt is recorded before counting, so the count includes this one.
		loggedUsersList.add(userName);

		//get the count of the failed attempts of user
		int count = 0;
		for(int i=0;i < loggedUsersList.size();i++) {

			if (loggedUsersList.get(i).equals(userName))
				count = count + 1;
		}

		// With the default threshold of 10, the 11th failure returns LOGIN_LOCKED. The account is
		// locked only when logOffSession is true. Otherwise LOGIN_LOCKED is returned and the
		// attempts keep adding up.
		if(count > accoutlogThreshHold){

			if(logOffSession) {
				lockUser(userName);
				// Clearing after a lock restarts counting for all users.
				loggedUsersList.clear();
			}
			return LoginStatusCodes.LOGIN_LOCKED;
		}

		return LoginStatusCodes.LOGIN_FAILED;
	}

	/*
	 * checks that the user's password is not older than the configured age
	 * param - user name
	 * return - true if the password is still valid
	 * */
	public boolean validatePasswordAge(String userName)
	{
		// Without CFR privileges, passwords never expire.
		if(!AccessPrivileges.CFR_PRIVILEGES)
			return true;

		boolean isEnabled = false;

		try {

			// Converts days to seconds. The default of 30 days gives 30 * 86,400 = 2,592,000.
			long pwdAgeInSec = getConfigPwdAge() * 24 * 60 * 60;
			long currentCalender = System.currentTimeMillis();
			// The timestamp comes from ERServerObjCreator.mObjERServer, not from this object.
			long difference = Math.abs(currentCalender - ERServerObjCreator.mObjERServer.getLastPwdUpdatedTime(userName));
			long diferenceInsec = difference / 1000;


			// Example: a password set 31 days ago gives 2,678,400 s, which is over the 2,592,000 s
			// limit, so the result is false. A value exactly at the limit still counts as valid.
			if(diferenceInsec > pwdAgeInSec)
				isEnabled = false;
			else
				isEnabled = true;

		}catch (Exception ex){
			// Any failure treats the password as expired.
			isEnabled  = false;
		}
		return isEnabled;
	}

	/*
	 * checks the password length, upper case, lower case, number and special character rules
	 * param - password text
	 * return - true if the password meets all rules
	 * */
	public boolean validatePasswordComplexity(String text)
	{
		// Without CFR privileges, any password passes.
		if(!AccessPrivileges.CFR_PRIVILEGES)
			return true;

		// The rules are checked in the order below, and only the first one broken is shown in a
		// toast.
		boolean containsCapsLetters = !text.equals(text.toLowerCase());
		boolean containsSmallLetters = !text.equals(text.toUpperCase());
		// Passes on any digit anywhere in the text.
		boolean containsNumbers = text.matches(".*\\d.*");
		// true when the text has no special character
		boolean containsScpecialChar = text.matches("[a-zA-Z0-9 ]*");

		// The configured minimum length is 8 by default. For example, "Abc12345" meets the length,
		// case and number rules but fails the special character rule, while "Abc1234!" passes.
		int configPwdLen = getConfigPwdLength();

		if(text.length() < configPwdLen){
			Toast.makeText(mContext, "Password is too short. Needs to have " + configPwdLen + " characters", Toast.LENGTH_LONG).show();
			return false;
		} else if(!containsCapsLetters){
			Toast.makeText(mContext, "Password needs an upper case", Toast.LENGTH_LONG).show();
			return false;
		}else if(!containsSmallLetters){
			Toast.makeText(mContext, "Password needs a lowercase", Toast.LENGTH_LONG).show();
			return false;
		}else if(!containsNumbers){
			Toast.makeText(mContext, "Password needs a number", Toast.LENGTH_LONG).show();
			return false;
		}else if(containsScpecialChar){
			Toast.makeText(mContext, "Password needs a special character i.e. !,@,#, etc.", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}
}
