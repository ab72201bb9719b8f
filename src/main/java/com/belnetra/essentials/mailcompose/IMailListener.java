package com.belnetra.essentials.mailcompose;

/**
 * Notified by MailComposer right after sendMail() returns. It carries no success result.
 */
public interface IMailListener {
	/**
	 * Called when mail is sent 
	 */
	public void onSendMail();
}
