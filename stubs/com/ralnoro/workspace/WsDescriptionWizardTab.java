/*
 * Stand-in for the management console's property tab: the console builds a tab, fills it
 * (populateStore, moveDataToView), checks and stores it (validateData, moveDataToStore) and lets
 * it clean up when its dialog closes.
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

import javax.swing.JPanel;

public abstract class WsDescriptionWizardTab extends JPanel
{
   private static final long serialVersionUID = 1L;

   public abstract void populateStore() throws RemoteException, MdException;

   public abstract void moveDataToView() throws RemoteException, MdException;

   public abstract void moveDataToStore() throws RemoteException, MdException;

   public abstract boolean validateData();

   public abstract String createFinishString();

   public void onNext()
   {
   }

   public void onBack()
   {
   }

   public void saveSettingsAndCleanUp()
   {
   }
}
