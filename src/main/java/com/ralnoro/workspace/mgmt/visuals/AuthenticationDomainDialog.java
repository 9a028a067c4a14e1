/*
 * Prompts modally for a name and creates an authentication domain of that name in the store and
 * repository the caller passes. Both constructors differ only in the owner's type and build the
 * same content through initialize. The caller shows the dialog and, once setVisible returns, reads
 * getReturnValue. Only onOK moves that value to OK_OPTION, and only after createObject returns
 * without throwing.
 */
package com.ralnoro.workspace.mgmt.visuals;

import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.mgmt.MnemonicModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog that creates a new authentication domain in a repository. OK creates the domain
 * with the typed name, so the metadata factory tells its listeners; Cancel creates nothing and
 * leaves the return value JOptionPane.CANCEL_OPTION.
 */
public class AuthenticationDomainDialog extends JDialog
{
   private static final long serialVersionUID = 1L;

   private static final WAdminResource bundle = WAdminResource.getBundle(AuthenticationDomainDialog.class);

   private MdObjectStore m_store;
   private String m_reposID;
   private WATextField m_txtName;
   /**
    * Starts as CANCEL_OPTION, so closing the window or pressing Cancel (which only disposes)
    * reports that no domain was created.
    */
   private int m_returnValue = JOptionPane.CANCEL_OPTION;

   public AuthenticationDomainDialog(Dialog owner, MdObjectStore store, String reposID)
   {
      super(owner, bundle.getString("AuthenticationDomainDialog.Title.txt"), true);
      initialize(store, reposID);
   }

   public AuthenticationDomainDialog(Frame owner, MdObjectStore store, String reposID)
   {
      super(owner, bundle.getString("AuthenticationDomainDialog.Title.txt"), true);
      initialize(store, reposID);
   }

   /**
    * JOptionPane.OK_OPTION once a domain was created, JOptionPane.CANCEL_OPTION otherwise.
    */
   public int getReturnValue()
   {
      return m_returnValue;
   }

   private void initialize(MdObjectStore store, String reposID)
   {
      m_store = store;
      m_reposID = reposID;
      JLabel lblName = new JLabel();
      MnemonicModel.setLabelTextAndMnemonic(lblName, bundle.getString("AuthenticationDomainDialog.Name.Label.txt"));
      m_txtName = new WATextField();
      m_txtName.setColumns(24);
      // Ties the label's mnemonic to the field, so the marked letter moves focus into the name
      // box.
      lblName.setLabelFor(m_txtName);
      JPanel namePanel = new JPanel(new BorderLayout(12, 0));
      namePanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
      namePanel.add(lblName, BorderLayout.WEST);
      namePanel.add(m_txtName, BorderLayout.CENTER);

      JButton btnOK = new JButton(bundle.getString("Common.OK.txt"));
      btnOK.addActionListener(e -> onOK());
      JButton btnCancel = new JButton(bundle.getString("Common.Cancel.txt"));
      btnCancel.addActionListener(e -> dispose());
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.add(btnOK);
      buttonPanel.add(btnCancel);

      getContentPane().add(namePanel, BorderLayout.CENTER);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      // Pressing Enter in the name field runs onOK, just as the OK button does.
      getRootPane().setDefaultButton(btnOK);
      pack();
      setLocationRelativeTo(getOwner());
   }

   private void onOK()
   {
      // The name is trimmed, so a name of only spaces counts as empty and is rejected, and a
      // stored name has no outer spaces.
      String name = m_txtName.getText().trim();
      if (name.length() == 0)
      {
         JOptionPane.showMessageDialog(this, bundle.getString("AuthenticationDomainDialog.Name.Required.txt"),
                                       bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
         // The dialog stays open for another try.
         return;
      }
      try
      {
         // When the store throws, the failure goes to the workspace handler and the dialog stays
         // open with the return value unchanged, so the caller sees CANCEL_OPTION if the user then
         // gives up.
         m_store.createObject("AuthenticationDomain", name, m_reposID);
         m_returnValue = JOptionPane.OK_OPTION;
         dispose();
      }
      catch (RemoteException ex)
      {
         Workspace.handleRemoteException(ex);
      }
   }
}
