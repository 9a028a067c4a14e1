/*
 * Stand-in for the management console's property dialog: it calls populateStore(), shows the tab
 * and calls moveDataToView(); OK runs validateData() and, when it passes, moveDataToStore() with
 * return value 1; Cancel leaves return value 2. On closing it calls saveSettingsAndCleanUp().
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class WAPropertyDialog extends JDialog
{
   private static final long serialVersionUID = 1L;

   private final WsDescriptionWizardTab m_tab;
   private int m_returnValue = JOptionPane.CANCEL_OPTION;

   public WAPropertyDialog(Frame owner, String title, WsDescriptionWizardTab tab)
   {
      super(owner, title, true);
      m_tab = tab;
      JButton ok = new JButton("OK");
      ok.addActionListener(e -> onOK());
      JButton cancel = new JButton("Cancel");
      cancel.addActionListener(e -> close());
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(ok);
      buttons.add(cancel);
      getContentPane().add(tab, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter()
      {
         @Override
         public void windowClosing(WindowEvent e)
         {
            close();
         }
      });
      try
      {
         tab.populateStore();
         pack();
         tab.moveDataToView();
         pack();
         setSize(Math.max(getWidth(), 560), getHeight());
      }
      catch (RemoteException ex)
      {
         Workspace.handleRemoteException(ex);
      }
      catch (MdException ex)
      {
         MessageUtil.displayMetadataExceptionMessage(ex, "Loading");
      }
      setLocationRelativeTo(owner);
   }

   public int getReturnValue()
   {
      return m_returnValue;
   }

   private void onOK()
   {
      if (!m_tab.validateData())
      {
         return;
      }
      try
      {
         m_tab.moveDataToStore();
      }
      catch (RemoteException ex)
      {
         Workspace.handleRemoteException(ex);
         return;
      }
      catch (MdException ex)
      {
         MessageUtil.displayMetadataExceptionMessage(ex, "Saving");
         return;
      }
      m_returnValue = 1;
      close();
   }

   private void close()
   {
      m_tab.saveSettingsAndCleanUp();
      dispose();
   }
}
