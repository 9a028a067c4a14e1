package com.ralnoro.workspace.mgmt.visuals.customizers;

import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdEvent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectFactoryListener;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsDescriptionWizardTab;
import com.ralnoro.workspace.mgmt.MnemonicModel;
import com.ralnoro.workspace.mgmt.visuals.AuthenticationDomainDialog;
import com.ralnoro.workspace.mgmt.visuals.MetadataObjectCellRenderer;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Panel control used to customize the logical service for the SAS server connection
 */
public class DataFluxSASConnectionPanel extends WsDescriptionWizardTab 
{
   /**
    * The connection being edited. Every save path writes back into this same object, and it
    * supplies the object store and FQID used for repository lookups.
    */
   SASClientConnection m_connection;
   //Holds authentication domains
   private List m_domainList;

   private JLabel m_lblPort;
   private WATextField m_txtPort;
   
   private JLabel m_lblHost;
   private WATextField m_txtHost;

   private JSeparator m_line;
   private JLabel m_titleAuthType;

   
   private JLabel m_titleComm;
      
   private JLabel m_lblAuthType;
   private JComboBox m_cbxAuthType;
   private JLabel m_lblAuthDomain;
   private JComboBox m_cbxAuthDomain;
   private JButton m_btnAuthDomain;
   
   // Default port value.
   private static final String DEFAULT_PORT = "21032";
   /**
    * Authentication type entry "SAS token authentication".  
    */   
   private static final String SAS_TOKEN_AUTH = "SAS token authentication"; //$NON-NLS-1$
   /**
    * Authentication domain entry "(None)".  
    */   
   private static final String ITEM_NONE = "(None)"; //$NON-NLS-1$   
   /**
    * Stored authentication type "Metadata".  
    */   
   private static final String METADATA = "Metadata"; //$NON-NLS-1$
   /**
    * Authentication type entry "Prompt".  
    */   
   private static final String PROMPT = "Prompt"; //$NON-NLS-1$
   /**
    * Authentication type entry "User/Password".  
    */   
   private static final String USERPASSWORD = "User/Password"; //$NON-NLS-1$
   
   /**
    * Access to the ResourceBundle localization strings.
    */   
   private static final WAdminResource bundle = WAdminResource.getBundle(DataFluxSASConnectionPanel.class);

   private static final long serialVersionUID = -830524542507057977L;
   
   
   /**
    * Creates the panel control
    *
    * @param connection the SAS client connection to edit
    */
   public DataFluxSASConnectionPanel(SASClientConnection connection)
   {
      m_connection = connection;
      initialize();
      layoutWidgets();
   }

   /** 
    * Retrieves the resources that initialize this panel.
    * @see com.ralnoro.workspace.WsDescriptionWizardTab#populateStore()
    */
   public void populateStore() 
   {
   		// The same flags value is passed to the domain query in ViewListener._onCreate, so both
   		// lookups return the same subset.
   		int flags = 8456; 
	   try 
	   {
	   		// Get the authentication domains
	   		m_domainList = Workspace.getMdFactory().getOMIUtil().
			getMetadataObjectsSubset(m_connection.getObjectStore(), 
									getReposID(), "AuthenticationDomain", flags, ""); //$NON-NLS-1$ //$NON-NLS-2$
	   } catch (MdException exc) 
	   {
	   		// On a failed lookup m_domainList keeps its previous value, null on first use, and the
	   		// domain combo box is simply left empty once the error is shown.
	   		exc.printStackTrace ();
	   		MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
	   } catch (RemoteException re) 
	   {
	       Workspace.getDefaultLogger().error("", re); //$NON-NLS-1$
	   }
   }


   /**
    * This method is called by the host to initialize  controls during startup,
    * after they are added to the display tree, and after the panel has been 
    * resized and layout is valid. The implementation should copy data from
    * its bound object to its controls.
    *
    * @see #moveDataToStore
    */
   public void moveDataToView()
   {
      try
      {  
         m_txtHost.setText(m_connection.getRemoteAddress());
   
         String strCurrentValue = String.valueOf(m_connection.getPort());
   
         int valueState = m_connection.getPortState();
   
         // The default port replaces an empty value only when the port state is not 2, and
         // replaces "0" only when the state is 0. Any other stored value is shown exactly as
         // stored.
         if (((valueState != 2) && strCurrentValue.equals("")) || ((valueState == 0) && strCurrentValue.equals("0"))) //$NON-NLS-1$ //$NON-NLS-2$
         {
            m_txtPort.setText(DEFAULT_PORT);
         }
         else
         {
            m_txtPort.setText(strCurrentValue);
         }  
         
         // The list is rebuilt on every call so that repeated calls do not add duplicates. Adding
         // the first item to the empty box selects it and fires the action listener, so
         // onAuthTypeChanged runs here while the domain box is still in its previous state.
         m_cbxAuthType.removeAllItems();
         m_cbxAuthType.addItem(USERPASSWORD);
         m_cbxAuthType.addItem(PROMPT);
         m_cbxAuthType.addItem(SAS_TOKEN_AUTH);

         // The stored type METADATA appears in the view as SAS_TOKEN_AUTH. setViewProperties maps
         // it back, so these two branches must stay in step with that mapping.
         if(!m_connection.getAuthenticationType().equals(METADATA))
         {
   		    //  user/pwd or prompt - display those options
            m_cbxAuthType.setSelectedItem(m_connection.getAuthenticationType());
            // Fill the combo box with existing authentication domains, emptied first so that
            // repeated calls do not list them twice
            m_cbxAuthDomain.removeAllItems();
            for (int domainIndex = 0; (m_domainList != null) && domainIndex < m_domainList.size(); domainIndex ++)
               {
                  AuthenticationDomain domain = (AuthenticationDomain)m_domainList.get(domainIndex);
                  m_cbxAuthDomain.addItem(domain);
                  
               }
               // Check if there is at least one authentication domain
               if(m_domainList != null && m_domainList.size() > 0)
               {
                  // Select the first item in the list
                  m_cbxAuthDomain.setSelectedIndex(0);
               }
               try
               {
                  //Select the current authentication domain
                  if (m_connection.getDomain() != null)
                  {
                    // If the stored domain is not among the items, setSelectedItem leaves the
                    // first domain selected.
                    m_cbxAuthDomain.setSelectedItem(m_connection.getDomain());
                  }
               }
               catch (MdException exc)
               {
                 MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
               }
               catch (RemoteException re)
               {
                 Workspace.getDefaultLogger().error("", re); //$NON-NLS-1$
               }
          }
          else
          {
            // This selection fires onAuthTypeChanged, which replaces the domain list with "(None)"
            // and disables the New button.
            m_cbxAuthType.setSelectedItem(SAS_TOKEN_AUTH);
          }   
      } 
      catch (RemoteException ex)
      {
         Workspace.handleRemoteException(ex);
      }
   }


   /**
    * Copies the values from the controls to the connection.
    */
   public void moveDataToStore()
   {
      // Next, Back and Finish all funnel through setViewProperties, so the connection is written
      // the same way on every path.
      setViewProperties();
   }
   

   /**
    * Validates the host and port entries.
    */
   public boolean validateData()
   {
      boolean bValidated = true;
         
      // The checks run host first, then port, and stop at the first failure, so only one error
      // dialog is shown per validation.
      if (m_txtHost.getText().trim().length() == 0)
      {
         JOptionPane.showMessageDialog(getTopLevelAncestor(), bundle.getString("DFluxSASConnectionPanel.Host.Required.txt"), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
         bValidated = false;
      }
      else if (m_txtPort.getText().trim().length() == 0)
      {
         JOptionPane.showMessageDialog(getTopLevelAncestor(), bundle.getString("DFluxSASConnectionPanel.Port.Required.txt"), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
         bValidated = false;
      }
      else
      {
         try
         {
            // Integer.valueOf rejects non-numeric text such as "80a" through the catch below.
            // Numeric text is then range-checked: for example, 65536 fails, while 0 and 65535
            // pass.
            int port = Integer.valueOf(m_txtPort.getText().trim());
            if (port < 0 || port > 65535)
            {
               JOptionPane.showMessageDialog(getTopLevelAncestor(), bundle.getString("DFluxSASConnectionPanel.Port.Integer.txt"), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
               bValidated = false;
            }
         }
         catch (NumberFormatException exc)
         {
            JOptionPane.showMessageDialog(getTopLevelAncestor(), bundle.getString("DFluxSASConnectionPanel.Port.Integer.txt"), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
            bValidated = false;
         }
      }
      return(bValidated);
   }
   
   
   /**
    * Must be implemented to create the finish string.
    * 
    * @return finish string
    */ 
   public String createFinishString()
   {
     String strFinish = Util.getDisplayLabel(bundle.getString("DFluxSASConnectionPanel.AuthenticationType.Label.txt")) + "\n\t" //$NON-NLS-1$ //$NON-NLS-2$
                            + m_cbxAuthType.getSelectedItem() + "\n"; //$NON-NLS-1$
     // The domain line is written only when something is selected in the domain box. For the token
     // type it shows "(None)" rather than a domain name.
     if (m_cbxAuthDomain.getSelectedItem() != null)
     {
    	 if (!m_cbxAuthType.getSelectedItem().equals(SAS_TOKEN_AUTH))
    	 {
		    // The cast assumes that, outside the token type, the domain box holds only
		    // AuthenticationDomain items, which is how moveDataToView and onAuthTypeChanged fill
		    // it.
		    strFinish += Util.getDisplayLabel(bundle.getString("DFluxSASConnectionPanel.AuthenticationDomain.Label.txt")) + "\n\t" //$NON-NLS-1$ //$NON-NLS-2$
		              + MetadataObjectCellRenderer.getDisplayName((AuthenticationDomain)m_cbxAuthDomain.getSelectedItem()) + "\n"; //$NON-NLS-1$
    	 }
    	 else
    	 {
    		strFinish += Util.getDisplayLabel(bundle.getString("DFluxSASConnectionPanel.AuthenticationDomain.Label.txt")) + "\n\t" //$NON-NLS-1$ //$NON-NLS-2$
            + ITEM_NONE + "\n"; //$NON-NLS-1$    		 
    	 }
    		
     }
           
     strFinish += Util.getDisplayLabel(bundle.getString("DFluxSASConnectionPanel.Host.Label.txt")) + "\n\t" //$NON-NLS-1$ //$NON-NLS-2$
                     + m_txtHost.getText() + "\n"; //$NON-NLS-1$
           
     strFinish += Util.getDisplayLabel(bundle.getString("DFluxSASConnectionPanel.Port.Label.txt")) + "\n\t" //$NON-NLS-1$ //$NON-NLS-2$
                     + m_txtPort.getText() + "\n"; //$NON-NLS-1$
           
     return strFinish; 
   }
   
   /**
    * Sets data when the next button is clicked
    */
   public void onNext()
   {
       setViewProperties();
   }
   
   /**
    * Sets data when the back button is clicked
    */ 
   public void onBack()
   {  
      setViewProperties();
   }   
   
   
   private void setViewProperties()
   {
	   try
	      {
		 	 // The application and communication protocols are fixed values, rewritten on every
		 	 // save regardless of what the user chose.
		 	 m_connection.setApplicationProtocol("TKTS", 1); //$NON-NLS-1$
		 	 m_connection.setCommunicationProtocol("TCP", 1); //$NON-NLS-1$
		      // SAS token authentication is stored as METADATA; the other choices are stored under
		      // their displayed text.
		      if (m_cbxAuthType.getSelectedItem().toString().equals(SAS_TOKEN_AUTH))
		      {
		    	  m_connection.setAuthenticationType(METADATA, 1);
		      }
		      else
		      {
		         m_connection.setAuthenticationType(m_cbxAuthType.getSelectedItem().toString());
		      }
		         
		      // Set the authentication domain
		      if(!m_cbxAuthType.getSelectedItem().equals(SAS_TOKEN_AUTH))
		      {
		         m_connection.setDomain( (AuthenticationDomain)m_cbxAuthDomain.
		         									getSelectedItem() );
		      }
      
          m_connection.setRemoteAddress(m_txtHost.getText().trim(), 1);
        
          try
          {
              // An empty port is not written, so the previous value is kept. validateData normally
              // blocks that case before it reaches here.
              if (m_txtPort.getText().trim().length() > 0)
              {
                  // If the port text does not parse, the exception is swallowed and the connection
                  // keeps its previous port.
                  m_connection.setPort(m_txtPort.getText().trim(), 1);
              }
          }
          catch (NumberFormatException exc){}   // do not do anything
          

      }
      catch (RemoteException ex)
      {
       Workspace.handleRemoteException(ex);
      }
   }

   
   
   /**
    * Handles changes in the authentication type selection.
    */
   protected void onAuthTypeChanged()
   {
      // Switching to token authentication replaces the domain list with the single "(None)" entry
      // and disables creating new domains.
      if (m_cbxAuthType.getSelectedItem().toString().equals(SAS_TOKEN_AUTH))
      {
         // Remove all entries
         m_cbxAuthDomain.removeAllItems();
         // Add only the "(None)" entry
         m_cbxAuthDomain.addItem(ITEM_NONE);
         // Select the "(None)" entry
         m_cbxAuthDomain.setSelectedIndex(0);
         // Disable the new domain button
         m_btnAuthDomain.setEnabled(false);
      }
      else
      {
         // The real domain list is restored only when the box currently holds just "(None)".
         // Switching between the User/Password and Prompt types keeps the existing list and its
         // selection.
         if (m_cbxAuthDomain.getItemCount() == 1 && m_cbxAuthDomain.getSelectedItem().equals(ITEM_NONE))
         {
            m_cbxAuthDomain.removeAllItems();
            // Fill the combo box with existing authentication domains
            for (int domainIndex = 0; (m_domainList != null) && domainIndex < m_domainList.size(); domainIndex ++)
            {
               AuthenticationDomain domain = (AuthenticationDomain)m_domainList.get(domainIndex);
               m_cbxAuthDomain.addItem(domain);
            }
            
            // No item is selected explicitly here, so after a switch back from the token type the
            // box shows whatever addItem made current, which is normally the first domain.
            m_btnAuthDomain.setEnabled(true);
         }
      }
   }
   
   /**
    * Handles creation of a new authentication domain
    */
   protected void onNewAuthDomain()
   {
     try
     {
       // Add a listener for new objects
       ViewListener viewListener = new ViewListener(m_cbxAuthDomain);
       // The listener is registered before the dialog opens so that it receives the creation event
       // fired while the dialog is still showing.
       Workspace.getMdFactory().addMdObjectFactoryListener(viewListener);
           
       //Add a new AuthenticationDomain dialog
       AuthenticationDomainDialog dialog = null;
       Component parent = getTopLevelAncestor();
       if (parent instanceof Dialog)
       {
         dialog = new AuthenticationDomainDialog((Dialog)parent, Workspace.getMdFactory().createObjectStore(),
                     getReposID ());
       }
       else if (parent instanceof Frame)
       {
         dialog = new AuthenticationDomainDialog((Frame)parent, Workspace.getMdFactory().createObjectStore(),
                     getReposID ()); 
       }
       if (dialog != null)
       {   
         // This blocks until the dialog closes, assuming the dialog is modal.
         dialog.show();
             
         // Remove from the factory
         if (dialog.getReturnValue() == JOptionPane.CANCEL_OPTION)
         {
           Workspace.getMdFactory().removeMdObjectFactoryListener(viewListener);
         }
       }
       else
       {
         Workspace.getMdFactory().removeMdObjectFactoryListener(viewListener);
       }
     }
     catch (RemoteException ex)
       {
        Workspace.handleRemoteException(ex);
       }
   }
   
   /**
    * -- Inner Class --
    * Invoked when a new authentication domain is created. Searches for the
    * newly created authentication domain. If found, adds the new authentication domain
    * to the combobox and selects it
    */
   protected class ViewListener implements MdObjectFactoryListener
   {
      protected JComboBox m_choice;

      public ViewListener(JComboBox choice)
      {
         m_choice = choice;
      }

      // The underlying MD factory sees that a new object has been created and fires an event.
      public void MdObjectCreated(MdEvent event, String strID)
      {
         // A single ID is wrapped in a list so that both creation events share one code path.
         ArrayList list = new ArrayList(1);
         list.add(strID);
         this._onCreate(list);
      }


      // The underlying MD factory notifies that objects have been created and fires an event.
      public void MdObjectsCreated(MdEvent event, List idList)
      {
         this._onCreate(idList);
      }   
      // The underlying MD factory notifies that an object has been deleted
      public void MdObjectDeleted(MdEvent event, String strID) {}

      /**
       * Scans the created objects for authentication domains, reloads the combo box
       * and selects the new domain
       */
      protected void _onCreate(List idList)
      {
         try
         {
            boolean bProcessed = false;
            for (int i = 0; i < idList.size(); i++)
            {
               String strID = (String)idList.get(i);
               CMetadata meta = Workspace.getMdFactory().getObject(strID);
               // Only AuthenticationDomain objects trigger a reload. Any other created object is
               // ignored.
               if (meta.getCMetadataType().equals("AuthenticationDomain") ) //$NON-NLS-1$
               {
                  Root root = (Root)meta;                  
                  // The box is cleared before the query. If the query fails, the box is left
                  // empty, and on MdException the method returns with the listener still
                  // registered.
                  m_choice.removeAllItems();
                  List itemsList = null;
                  int flags = 8456;
                  
                   try 
                   {

                        itemsList = Workspace.getMdFactory().getOMIUtil().
                           getMetadataObjectsSubset(m_connection.getObjectStore(),
                              getReposID(), "AuthenticationDomain", flags, ""); //$NON-NLS-1$ //$NON-NLS-2$
                        
                   } catch (MdException exc) 
                   {
                       MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
                       return;
                   } catch (RemoteException re) 
                   {
                       Workspace.getDefaultLogger().error("", re); //$NON-NLS-1$
                   }                                       
                     
                  m_domainList = itemsList;
                  // Fill the combo box with existing authentication domains
                  for (int j = 0; (itemsList != null) && j < itemsList.size(); j ++)
                  {
                     Root itemRoot = (Root)itemsList.get(j);
                     m_choice.addItem(itemRoot);
                     
                     // Items are matched by FQID, because the object from the event and the object
                     // from the query need not be the same instance.
                     if (itemRoot.getFQID().equals(root.getFQID()))
                     {
                        m_choice.setSelectedItem(itemRoot);
                        bProcessed = true;
                     }
                  }
               }
            }
            // The listener unregisters only once it has found and selected the new domain, so
            // unrelated creations do not remove it early.
            if (bProcessed)
            {
               Workspace.getMdFactory().removeMdObjectFactoryListener(this);
            }
         }
         catch (RemoteException ex)
         {
            Workspace.handleRemoteException(ex);
         }
      }
   }
   
   /**
    * Helper method used to get repository ID for use as an argument 
    * to the getMetadataObjectsSubset and dialog calls.
    *
    * @return Repository ID string.
    */
   String getReposID ()
   {
      try {
          // The repository ID is built from the first 8 characters of the connection's FQID. For
          // example, an FQID of "A5X3Y2Z1.B0000001" gives "A0000001.A5X3Y2Z1". This throws if the
          // FQID is shorter than 8 characters, and returns null after a RemoteException.
          return "A0000001." + m_connection.getFQID().substring(0, 8); //$NON-NLS-1$
     }
     catch (RemoteException ex) {
       Workspace.handleRemoteException(ex);
     }
     return null;
   }

    /**
     * Creates and initializes the UI components.
     */

    public void initialize() {

      m_titleAuthType = new JLabel();
      m_titleAuthType.setText(bundle.getString("DFluxSASConnectionPanel.AuthenticationType.Title.txt")); //$NON-NLS-1$
      m_titleComm = new JLabel();
      m_titleComm.setText(bundle.getString("DFluxSASConnectionPanel.Communication.Title.txt")); //$NON-NLS-1$

      m_lblAuthType = new JLabel();
      MnemonicModel.setLabelTextAndMnemonic(
              m_lblAuthType, bundle.getString("DFluxSASConnectionPanel.AuthenticationType.Label.txt"));

      
      m_cbxAuthType = new JComboBox();
      m_lblAuthType.setLabelFor(m_cbxAuthType);
      m_cbxAuthType.setRenderer(new MetadataObjectCellRenderer());
      // This listener fires on programmatic changes as well, including addItem and setSelectedItem
      // in moveDataToView.
      m_cbxAuthType.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
           {
              onAuthTypeChanged();
           }
        });
      
      m_lblAuthDomain = new JLabel();
      MnemonicModel.setLabelTextAndMnemonic(
              m_lblAuthDomain, bundle.getString("DFluxSASConnectionPanel.AuthenticationDomain.Label.txt"));
      m_cbxAuthDomain = new JComboBox();
      m_lblAuthDomain.setLabelFor(m_cbxAuthDomain);
      m_cbxAuthDomain.setRenderer(new MetadataObjectCellRenderer());
      
      m_btnAuthDomain = new JButton();
      MnemonicModel.setButtonTextAndMnemonic(
              m_btnAuthDomain, bundle.getString("Common.New....txt"));
      m_btnAuthDomain.setMargin(new Insets(0,4,0,4));
      m_btnAuthDomain.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
           {
              onNewAuthDomain();
           }
        });
      
      m_lblHost = new JLabel();
      MnemonicModel.setLabelTextAndMnemonic(
              m_lblHost, bundle.getString("DFluxSASConnectionPanel.Host.Label.txt"));
      m_txtHost = new WATextField();
      m_lblHost.setLabelFor(m_txtHost);

      m_lblPort = new JLabel();
      MnemonicModel.setLabelTextAndMnemonic(
              m_lblPort, bundle.getString("DFluxSASConnectionPanel.Port.Label.txt"));
      m_txtPort = new WATextField();
      m_lblPort.setLabelFor(m_lblPort);

      m_line = new JSeparator();
   }
   
   
   /**
    * Places the components on the panel using a GridBagLayout.
    */
   public void layoutWidgets()
   {
      GridBagLayout gridBagLayout = new GridBagLayout();
      setLayout(gridBagLayout); 
      // The row index increases by one for each row, and the layout order must match the order of
      // the form.
      int gridy = 0;
      
     /**
      * Putting all the labels in the left column, with the titles in the
      * same column. The controls are placed in the next column of the
      * layout, one row at a time.
      */
     
     m_lblPort = new JLabel();
     MnemonicModel.setLabelTextAndMnemonic(
             m_lblPort, bundle.getString("DFluxSASConnectionPanel.Port.Label.txt"));
     m_lblPort.setLabelFor(m_txtPort);
     
     GridBagConstraints gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = gridy;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.insets = new Insets(12, 12, 0, 0);
     gridBagLayout.setConstraints(m_titleComm, gbc);
     add(m_titleComm);
     
     gridy ++;
     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = gridy;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.insets = new Insets(12, 19, 0, 0);
     gridBagLayout.setConstraints(m_lblPort, gbc);
     add(m_lblPort);

     gbc = new GridBagConstraints();
     gbc.gridx = 1;
     gbc.gridy = gridy;
     // Be the last component in this row.
     gbc.gridwidth = GridBagConstraints.REMAINDER;
     // Grow to fill all available space.
     gbc.weightx = 1.0;
     gbc.fill = GridBagConstraints.HORIZONTAL;
     gbc.insets = new Insets(12, 12, 0, 12);
     gridBagLayout.setConstraints(m_txtPort, gbc);
     add(m_txtPort);

     gridy ++;
     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = gridy;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.insets = new Insets(12, 19, 0, 0);
     gridBagLayout.setConstraints(m_lblHost, gbc);
     add(m_lblHost);

     gbc = new GridBagConstraints();
     gbc.gridx = 1;
     gbc.gridy = gridy;
     // Be the last component in this row.
     gbc.gridwidth = GridBagConstraints.REMAINDER;
     // Grow to fill all available space.
     gbc.weightx = 1.0;
     gbc.fill = GridBagConstraints.HORIZONTAL;
     gbc.insets = new Insets(12, 12, 0, 12);
     gridBagLayout.setConstraints(m_txtHost, gbc);
     add(m_txtHost);
     
     
     gridy ++;
     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = gridy;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.insets = new Insets(12, 12, 0, 0);
     gridBagLayout.setConstraints(m_titleAuthType, gbc);
     add(m_titleAuthType);
   
     gridy ++;
     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = gridy;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.insets = new Insets(12, 19, 0, 0);
     gridBagLayout.setConstraints(m_lblAuthType, gbc);
     add(m_lblAuthType);
     
     gbc = new GridBagConstraints();
     gbc.gridx = 1;
     gbc.gridy = gridy;
     // Be the last component in this row.
     gbc.gridwidth = GridBagConstraints.REMAINDER;
     // Grow to fill all available space.
     gbc.weightx = 1.0;
     gbc.fill = GridBagConstraints.HORIZONTAL;
     gbc.insets = new Insets(12, 12, 0, 12);
     gridBagLayout.setConstraints(m_cbxAuthType, gbc);
     add(m_cbxAuthType);
     
     gridy ++;
     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = gridy;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.insets = new Insets(12, 19, 0, 0);
     gridBagLayout.setConstraints(m_lblAuthDomain, gbc);
     add(m_lblAuthDomain);
     
     gbc = new GridBagConstraints();
     // This column leaves room for the New button at column 2 in the same row.
     gbc.gridx = 1;
     gbc.gridy = gridy;
     // Be the next-to-last component in this row.
     gbc.gridwidth = GridBagConstraints.RELATIVE;
     // Grow to fill all available space.
     gbc.weightx = 1.0;
     gbc.fill = GridBagConstraints.HORIZONTAL;
     gbc.insets = new Insets(12, 12, 0, 0);
     gridBagLayout.setConstraints(m_cbxAuthDomain, gbc);
     add(m_cbxAuthDomain);
     
     gbc = new GridBagConstraints();
     gbc.gridx = 2;
     gbc.gridy = gridy;
     gbc.insets = new Insets(12, 12, 0, 12);
     gridBagLayout.setConstraints(m_btnAuthDomain, gbc);
     add(m_btnAuthDomain);
     gridy ++;

     // An empty filler panel takes all the extra space below the form, which keeps the rows packed
     // at the top.
     JPanel eaterPanel = new JPanel();
     gbc = new GridBagConstraints();
     gbc.gridx = 0;
     gbc.gridy = gridy;
     gbc.weightx = 1.0;
     gbc.weighty = 1.0;
     gbc.fill = GridBagConstraints.BOTH;
     gbc.gridwidth = GridBagConstraints.REMAINDER;
     gbc.gridheight = GridBagConstraints.REMAINDER;
     gridBagLayout.setConstraints(eaterPanel, gbc);
     add(eaterPanel);
   }
   
}
