package com.belnetra.essentials.mailcompose;

/**
 * Result callbacks from mail operations. Each gives a success flag and a message that can be shown
 * to the user.
 */
public interface IMailSenderEvents {
	/**
	 * Called when email connection/authentication result is available
	 * @param blnResult true: Success.
	 *                  false: Error (Wrong Account/AUthentication failed)
	 * @param strMessage String as a message
	 */
	public void onVerifyMailConfigSettings(boolean blnResult, String strMessage);
	
	/**
	 * Called when mail is sent 
	 * @param blnResult true: Success.
	 *                  false: Error (IO error, authentication failed)
	 * @param strMessage String as a message
	 */
	public void onSendMail(boolean blnResult, String strMessage);
}
