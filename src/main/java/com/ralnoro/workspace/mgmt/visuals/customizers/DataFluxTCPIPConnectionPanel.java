/*
 * Edits the host, port, authentication type and authentication domain of a TCP/IP connection
 * inside a wizard, and writes the chosen authentication mode to the AuthService property of the
 * logical server that uses the connection's server component. populateStore loads the domain list
 * and finds that logical server. moveDataToView copies the connection's values into the widgets,
 * and validateData checks host and port. moveDataToStore, onNext and onBack each write the widgets
 * back through setViewProperties. m_domainList and m_lserver are shared state that populateStore
 * must set before the view and store steps read them, and the New button opens a domain dialog
 * whose new domain a ViewListener reloads and selects.
 */
package com.ralnoro.workspace.mgmt.visuals.customizers;

import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdEvent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectFactoryListener;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DataFluxTCPIPConnectionPanel extends WsDescriptionWizardTab
{
  /**
   * Connection being edited. ViewListener also reads it, through getReposID and the object store,
   * when it reloads the domain list.
   */
  TCPIPConnection m_connection;
  /**
   * AuthenticationDomain objects loaded by populateStore. It stays null until a load succeeds, and
   * while null moveDataToView leaves the domain combo empty.
   */
  private List m_domainList;
  /**
   * First LogicalServer found among the server component's users. It is null until populateStore
   * finds one, and setViewProperties writes no authentication, host or port data while it is null.
   */
  private LogicalServer m_lserver;
  
  private JLabel m_lblPort;
  private WATextField m_txtPort;
  private JLabel m_lblHost;
  private WATextField m_txtHost;
  private JLabel m_titleAuthType;
  private JLabel m_titleComm;
  private JLabel m_lblAuthType;
  private JComboBox m_cbxAuthType;
  private JLabel m_lblAuthDomain;
  private JComboBox m_cbxAuthDomain;
  private JButton m_btnAuthDomain;
  /**
   * Put in the port field by moveDataToView when the connection's port is empty or zero in the
   * cases traced there.
   */
  private static final String DEFAULT_PORT = "21032";
  /**
   * Display items of the auth type combo. setViewProperties maps them as follows: the token item
   * stores METADATA on both connection and AuthService, ITEM_NONE stores none on the connection
   * only, PROMPT stores itself on both, and USERPASSWORD stores itself on the connection but HOST
   * on AuthService.
   */
  private static final String SAS_TOKEN_AUTH = "SAS token authentication";
  private static final String ITEM_NONE = "(None)";
  private static final String METADATA = "Metadata";
  private static final String PROMPT = "Prompt";
  private static final String HOST = "Host";
  private static final String USERPASSWORD = "User/Password";
  private static final WAdminResource bundle = WAdminResource.getBundle(DataFluxTCPIPConnectionPanel.class);

  private static final long serialVersionUID = -830524542507057977L;

  /**
   * Widgets must exist before layout, because layoutWidgets adds the fields that initialize
   * creates. No connection data is read here; that waits for populateStore and moveDataToView.
   */
  public DataFluxTCPIPConnectionPanel(TCPIPConnection connection)
  {
    m_connection = connection;
    initialize();
    layoutWidgets();
  }
 
 /**
  * This override of WizardTab.populateStore() is responsible
	* for moving data from the model to the Store its
	* responsibility is to fetch data from the model
	* and put it in a form that can be passed to caller
	*/
  @Override
  public void populateStore() {
    // The same flag value is used in ViewListener._onCreate, so both queries return the same
    // subset of domains.
    final int flags = 8456;
    try
    {
      // On failure m_domainList keeps its previous value, which is null on the first call, and the
      // logical server lookup below still runs.
      m_domainList = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(m_connection.getObjectStore(),
                          getReposID(),
                          "AuthenticationDomain",
                          flags,
                          "");
    }
    catch (MdException exc) 
    {
      exc.printStackTrace();
      MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
    }
    catch (RemoteException re)
    {
      Workspace.getDefaultLogger().error("", re);
    }
    try
    {
      //grab the appropriate LS associated with this connection
      m_lserver = null;
      // Only the first source is examined. Its used-by components are scanned in order, and the
      // first LogicalServer found wins.
      ServerComponent tempServerComponent = (ServerComponent)m_connection.getSources().elementAt(0);
      if(tempServerComponent != null) {
        List LSList = tempServerComponent.getUsedByComponents();
        for(int l = 0; l < LSList.size(); l++) {
          if(LSList.get(l) instanceof LogicalServer) {
            m_lserver = (LogicalServer)LSList.get(l);
            break;
          }
        }
      }
      //error handling
      if(m_lserver == null) {
        MessageUtil.displayMessage("Error: Missing LogicalServer object:DataFluxTCPIPConnectionPanel", JOptionPane.ERROR_MESSAGE);
      }
    }
    catch (MdException exc) 
    {
      exc.printStackTrace();
    }
    catch (RemoteException re)
    {
      Workspace.getDefaultLogger().error("", re);
    }
  }
 
  /**
   * This override of WizardTab.moveDataToView() is responsible
	 * for moving data from the Store to the UI
	 * its responsibility is to fetch data from the Store
	 * and put it in a form that the model can work with
	 */
  @Override
  public void moveDataToView() 
  {
    try
    {
    	//Fill choice using Strings
      // The items are cleared and refilled each time so that repeated visits do not duplicate the
      // auth types, and so is the domain combo below.
      m_cbxAuthType.removeAllItems();
      m_cbxAuthType.addItem(ITEM_NONE);
      m_cbxAuthType.addItem(USERPASSWORD);
      m_cbxAuthType.addItem(PROMPT);
      m_cbxAuthType.addItem(SAS_TOKEN_AUTH);
      m_cbxAuthType.setSelectedIndex(0);
      // Stored values map back to display items: METADATA selects the token item, none selects
      // ITEM_NONE, and any other value is selected by its own text. A text that matches no item
      // leaves ITEM_NONE selected, since a non-editable JComboBox ignores items it does not hold.
      if (m_connection.getAuthenticationType().equals(METADATA)) 
      {
        m_cbxAuthType.setSelectedItem(SAS_TOKEN_AUTH);
      }
      else if(m_connection.getAuthenticationType().equals("none"))
      {
      	m_cbxAuthType.setSelectedItem(ITEM_NONE);
      }
      else 
      {
        m_cbxAuthType.setSelectedItem(m_connection.getAuthenticationType());
      }
      m_txtHost.setText(m_connection.getHostName());
      // Trace: with a port state of 0 and a port of 0, the text "0" becomes "21032". With a state
      // of 2 and an empty text, the field stays empty. Any other nonzero port is shown as is.
      String strCurrentValue = String.valueOf(m_connection.getPort());
      int valueState = m_connection.getPortState();
	  if ((valueState != 2) && (strCurrentValue.equals(""))) 
	  {
	    strCurrentValue = DEFAULT_PORT;
	  }
	  else if ((valueState == 0) && (strCurrentValue.equals("0"))) 
	  {
	    strCurrentValue = DEFAULT_PORT;
	  }
	  m_txtPort.setText(strCurrentValue);
      //fill the authentication domain choice
      m_cbxAuthDomain.removeAllItems();
      // A null list from a failed populateStore adds nothing and leaves the combo empty.
      for (int domainIndex = 0; (m_domainList != null) && (domainIndex < m_domainList.size()); domainIndex++) 
      {
        AuthenticationDomain domain = (AuthenticationDomain)m_domainList.get(domainIndex);
        m_cbxAuthDomain.addItem(domain);
      }
      if (m_domainList != null && m_domainList.size() > 0) 
      {
        m_cbxAuthDomain.setSelectedIndex(0);
      }
      try 
      {
        // The stored domain is selected only if an equal object is in the list. Otherwise the
        // first loaded domain set just above stays selected.
        if (m_connection.getDomain() != null)
          m_cbxAuthDomain.setSelectedItem(m_connection.getDomain());
      } 
      catch (MdException exc) 
      {
        MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
      } catch (RemoteException re) {
        Workspace.getDefaultLogger().error("", re);
      }
    } 
    catch (RemoteException ex) 
    {
      // A remote failure leaves the widgets filled up to the call that failed.
      Workspace.handleRemoteException(ex);
    }
  }
 
  /**
   * This override of WizardTab.moveDataToStore() is responsible
	 * for moving data from the UI to the Store
	 * its responsibility is to fetch data form the UI
	 * and put it in a form that can be passed to caller
   */
  @Override
  public void moveDataToStore()
  {
  	// Finishing, next and back all write the same way, so the connection is updated on every
  	// navigation, not only on finish.
  	setViewProperties();
  }

  /**
   * This override of WizardTab.validateData()
   * is responsible for ensuring that all of the
   * data entered by the user is valid Note that
   * this method is called e.g. when the user
   * clicks Finish or navigates to another panel
   * (i.e. not simply when a new character is entered in the UI)
   */
   @Override
   public boolean validateData()
   {
      // The checks stop at the first failure, so each call shows at most one message.
      boolean bValidated = true;
      
      // 1. Is the host name present?
      if (m_txtHost.getText().trim().length() == 0)
      {
        JOptionPane.showMessageDialog( getTopLevelAncestor(), bundle.getString( "DFluxSASConnectionPanel.Host.Required.txt"), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE );
        bValidated = false;
      }
      else if (m_txtPort.getText().trim().length() == 0) // 2. Is a port present?
      {
        JOptionPane.showMessageDialog( getTopLevelAncestor(), bundle.getString( "DFluxSASConnectionPanel.Port.Required.txt"), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE );
        bValidated = false;
      }
      else
      {
        try 
        {
          // Trace: "21032" passes; "70000" and "-1" fail the range check; "abc" and "1.5" throw
          // NumberFormatException and get the same port message.
          int port = Integer.valueOf(m_txtPort.getText().trim()).intValue();

          // 3. Is the port in the proper range?
          if (port < 0 || port > 65535 )
          {
            JOptionPane.showMessageDialog( getTopLevelAncestor(), bundle.getString( "DFluxSASConnectionPanel.Port.Integer.txt"), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE );
            bValidated = false;
          }
        }
        catch (NumberFormatException exc) 
        {
          JOptionPane.showMessageDialog( getTopLevelAncestor(), bundle.getString( "DFluxSASConnectionPanel.Port.Integer.txt"), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE );
          bValidated = false;
        }
      }
     
      return bValidated;
  }
 
  /**
   * Responsible for returning a String
	 * containing a description of the information
	 * the user has set up using the wizard.
	 * This string is used in the Finish Panel.
   */
  @Override
  public String createFinishString ()
  {
    // Result has the form label, newline, tab, value, newline for the auth type, then the domain
    // if one is selected, then the host and the port, each as typed.
    String strFinish = Util.getDisplayLabel( bundle.getString( "DFluxSASConnectionPanel.AuthenticationType.Label.txt" ) );
    // The domain section is printed only when a domain is selected.
    strFinish += "\n\t" + m_cbxAuthType.getSelectedItem() +"\n";
    // Null when the domain list is empty, so the domain lines are skipped.
    if (m_cbxAuthDomain.getSelectedItem() != null)
    {
      strFinish += Util.getDisplayLabel( bundle.getString( "DFluxSASConnectionPanel.AuthenticationDomain.Label.txt" ) );
      strFinish += "\n\t" + MetadataObjectCellRenderer.getDisplayName( (AuthenticationDomain)m_cbxAuthDomain.getSelectedItem() ) + "\n";
    }
    strFinish += Util.getDisplayLabel( bundle.getString( "DFluxSASConnectionPanel.Host.Label.txt" ) );
    strFinish += "\n\t" + m_txtHost.getText() + "\n";
    strFinish += Util.getDisplayLabel( bundle.getString( "DFluxSASConnectionPanel.Port.Label.txt" ) );
    strFinish += "\n\t" + m_txtPort.getText() + "\n";
    return strFinish;
   }
   
   /**
    * Required override
    */
   @Override
   public void onNext()
   {
   	setViewProperties();
   }
   
   /**
    * Required override
    */
   @Override
   public void onBack()
   {
   	setViewProperties();
   }
   
   private void setViewProperties()
   {
   	// The empty default lets the property search run zero times when there is no logical server,
   	// which leaves authService null.
   	List propList = new Vector(1);
    Property authService = null;
   	
   	try 
   	{
      // Both protocols are set before the AuthService check, so they are written even when the
      // rest is skipped.
      m_connection.setApplicationProtocol("Bridge", 1);
      m_connection.setCommunicationProtocol("TCP", 1); 
      
      //set AuthService
      if (m_lserver != null) {
        propList = m_lserver.getProperties();
      }
      for(int i = 0; i < propList.size(); i++) {
        if(((Property)propList.get(i)).getPropertyName().equals("AuthService")) {
          authService = (Property)propList.get(i);
          break;
        }
      }
      // Without a logical server (populateStore has reported it missing) or its AuthService
      // property, nothing is written back:
      // authentication type, domain, host and port all stay unchanged.
      if(authService == null) {
        MessageUtil.displayMessage("Error: Missing LogicalServer AuthService property object:DataFluxTCPIPConnectionPanel", JOptionPane.ERROR_MESSAGE);
      }
  
      else {
        // Relies on moveDataToView having filled the combo; with no items getSelectedItem returns
        // null.
        if (m_cbxAuthType.getSelectedItem().toString().equals(SAS_TOKEN_AUTH)) {
          m_connection.setAuthenticationType(METADATA, 1);
          authService.setDefaultValue(METADATA);
        }
        else if (m_cbxAuthType.getSelectedItem().toString().equals(ITEM_NONE)) {
          // ITEM_NONE leaves the AuthService default unchanged.
          m_connection.setAuthenticationType("none", 1);
        }
        else if (m_cbxAuthType.getSelectedItem().toString().equals(PROMPT)) {
          authService.setDefaultValue(PROMPT);
          m_connection.setAuthenticationType(
              m_cbxAuthType.getSelectedItem().toString());
        }
        else if (m_cbxAuthType.getSelectedItem().toString().equals(USERPASSWORD)) {
          authService.setDefaultValue(HOST);
          m_connection.setAuthenticationType(
              m_cbxAuthType.getSelectedItem().toString());
        }
        //setting AuthenticationDomain
        if (!(m_cbxAuthType.getSelectedItem().equals(SAS_TOKEN_AUTH) ||
              m_cbxAuthType.getSelectedItem().equals(ITEM_NONE))) { //no trusted
          m_connection.setDomain((AuthenticationDomain)m_cbxAuthDomain.getSelectedItem());
        }
    
        // The host is trimmed here but not in createFinishString, which shows the raw text.
        m_connection.setHostName(m_txtHost.getText().trim(), 1);
        try 
        {
          // An empty port is skipped, so the stored port is kept. A non-numeric port is dropped
          // silently by the catch, which leaves reporting it to validateData.
          if (m_txtPort.getText().trim().length() > 0)
          {
            m_connection.setPort(m_txtPort.getText().trim(), 1);
          }
        } 
        catch (NumberFormatException exc) {}
      }
    }
    catch(MdException exc) {
      // Any metadata failure stops the remaining writes. Values already set, such as the
      // protocols, stay set.
      MessageUtil.displayMessage(exc.getMessage() + " :DataFluxTCPIPConnectionPanel", JOptionPane.ERROR_MESSAGE);
      exc.printStackTrace();
    }
    catch (RemoteException re) {
      Workspace.getDefaultLogger().error("", re);
    }
   }
   
   /**
    * Runs from the New button. It opens a dialog for creating a domain on a fresh object store for
    * the same repository.
    */
   protected void onNewAuthDomain()
   {
   	try
   	{
      // The listener is registered before the dialog opens so it sees the new domain being
      // created. It removes itself only after it has selected a new domain; on cancel, or when no
      // dialog can be shown, it is removed here.
      ViewListener viewListener = new ViewListener( m_cbxAuthDomain );
      Workspace.getMdFactory().addMdObjectFactoryListener( viewListener );
      AuthenticationDomainDialog dialog = null;
      Component parent = getTopLevelAncestor();
      // The dialog needs a Dialog or Frame owner. With any other top-level ancestor, no dialog is
      // shown.
      if (parent instanceof Dialog)
      {
        // getReposID can return null after a remote failure, and that null is passed to the dialog
        // unchanged.
        dialog = new AuthenticationDomainDialog( (Dialog)parent, Workspace.getMdFactory().createObjectStore(), getReposID() );
      }
      else if ( parent instanceof Frame )
      {
        dialog = new AuthenticationDomainDialog( (Frame)parent, Workspace.getMdFactory().createObjectStore(), getReposID() );
      }
      if (dialog != null)
      {
        dialog.show();
        if (dialog.getReturnValue() == JOptionPane.CANCEL_OPTION )
        {
          Workspace.getMdFactory().removeMdObjectFactoryListener(viewListener);
        }
      }
      else
      {
        Workspace.getMdFactory().removeMdObjectFactoryListener(viewListener);
      }
   	}
   	catch(RemoteException ex)
   	{
      Workspace.handleRemoteException(ex);
   	}
   }
 
  /**
   * Joins a fixed prefix to the first 8 characters of the connection's FQID, so the FQID must have
   * at least 8 characters or substring throws. It returns null after a remote failure, and callers
   * pass that null on as is.
   */
  String getReposID()
  {
  	try
  	{
  		return "A0000001."+m_connection.getFQID().substring(0, 8);
  	}
    catch(RemoteException ex)
    {
      Workspace.handleRemoteException(ex);
    }
    return null;
  }
 
   /**
    * Creates the widgets without reading the connection. Both combos use
    * MetadataObjectCellRenderer, including the auth type combo, which holds plain strings.
    */
   public void initialize()
  {
    m_titleAuthType = new JLabel();
    m_titleAuthType.setText(bundle.getString( "DFluxSASConnectionPanel.AuthenticationType.Title.txt" ));
    m_titleComm = new JLabel();
    m_titleComm.setText(bundle.getString( "DFluxSASConnectionPanel.Communication.Title.txt" ));
    m_lblAuthType = new JLabel();
    MnemonicModel.setLabelTextAndMnemonic( m_lblAuthType, bundle.getString( "DFluxSASConnectionPanel.AuthenticationType.Label.txt" ) );
    m_cbxAuthType = new JComboBox();
    m_lblAuthType.setLabelFor( m_cbxAuthType );
    m_cbxAuthType.setRenderer( new MetadataObjectCellRenderer() );
    m_lblAuthDomain = new JLabel();
    MnemonicModel.setLabelTextAndMnemonic( m_lblAuthDomain, bundle.getString( "DFluxSASConnectionPanel.AuthenticationDomain.Label.txt" ) );
    m_cbxAuthDomain = new JComboBox();
    m_lblAuthDomain.setLabelFor( m_cbxAuthDomain );
    m_cbxAuthDomain.setRenderer( new MetadataObjectCellRenderer() );
    m_btnAuthDomain = new JButton();
    MnemonicModel.setButtonTextAndMnemonic( m_btnAuthDomain, bundle.getString( "Common.New....txt" ) );
    m_btnAuthDomain.setMargin(new Insets(0, 4, 0, 4));
    // The button only opens the dialog. Selecting the new domain happens later in ViewListener.
    m_btnAuthDomain.addActionListener( new ActionListener() {
        @Override
        public void actionPerformed( ActionEvent evt ) {
          onNewAuthDomain();
        }
      });
   m_lblHost = new JLabel();
   MnemonicModel.setLabelTextAndMnemonic( m_lblHost, bundle.getString( "DFluxSASConnectionPanel.Host.Label.txt" ) );
   m_txtHost = new WATextField();
   m_lblHost.setLabelFor( m_txtHost );
   m_lblPort = new JLabel();
   MnemonicModel.setLabelTextAndMnemonic( m_lblPort, bundle.getString( "DFluxSASConnectionPanel.Port.Label.txt") );
   m_txtPort = new WATextField();
   m_lblPort.setLabelFor( m_lblPort );
  }

  /**
   * Places the widgets in a GridBagLayout using the constraints set below.
   */
  public void layoutWidgets()
  {
    GridBagLayout gridBagLayout = new GridBagLayout();
    this.setLayout( gridBagLayout );
    
    // Rows in order: communication title, port, host, authentication title, auth type, domain with
    // New button, and filler.
    int gridy = 0;

    // Replaces the port label made in initialize and links it to the port field.
    m_lblPort = new JLabel();      
    MnemonicModel.setLabelTextAndMnemonic( m_lblPort, bundle.getString( "DFluxSASConnectionPanel.Port.Label.txt" ) );
    m_lblPort.setLabelFor( m_txtPort );
      
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = gridy;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets( 12, 12, 0, 0 );
    gridBagLayout.setConstraints( m_titleComm, gbc );
    this.add( m_titleComm );
    
    ++gridy;

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = gridy;
    gbc.anchor = GridBagConstraints.WEST;
    // A left inset of 19 against 12 for the titles indents each label under its section title.
    gbc.insets = new Insets( 12, 19, 0, 0 );
    gridBagLayout.setConstraints( m_lblPort, gbc );
    this.add( m_lblPort );
    
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = gridy;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets( 12, 12, 0, 12 );
    gridBagLayout.setConstraints( m_txtPort, gbc );
    this.add( m_txtPort );

    ++gridy;
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = gridy;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets( 12, 19, 0, 0 );
    gridBagLayout.setConstraints( m_lblHost, gbc );
    this.add( m_lblHost );
    
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = gridy;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets( 12, 12, 0, 12 );
    gridBagLayout.setConstraints( m_txtHost, gbc );
    this.add( m_txtHost );
     
    ++gridy;
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = gridy;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets( 12, 12, 0, 0 );
    gridBagLayout.setConstraints( m_titleAuthType, gbc );
    this.add( m_titleAuthType );
     
    ++gridy;
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = gridy;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets( 12, 19, 0, 0 );
    gridBagLayout.setConstraints( m_lblAuthType, gbc );
    this.add( m_lblAuthType );

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = gridy;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets( 12, 12, 0, 12 );
    gridBagLayout.setConstraints( m_cbxAuthType, gbc );
    this.add( m_cbxAuthType );

    ++gridy;
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = gridy;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets( 12, 19, 0, 0 );
    gridBagLayout.setConstraints( m_lblAuthDomain, gbc );
    this.add( m_lblAuthDomain );

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = gridy;
    // GridBagConstraints.RELATIVE leaves the last cell of the row for the New button.
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // No right inset, because the button in column 2 supplies the right margin of this row.
    gbc.insets = new Insets( 12, 12, 0, 0 );
    gridBagLayout.setConstraints( m_cbxAuthDomain, gbc );
    this.add( m_cbxAuthDomain );

    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = gridy;
    gbc.insets = new Insets( 12, 12, 0, 12 );
    gridBagLayout.setConstraints( m_btnAuthDomain, gbc );
    this.add( m_btnAuthDomain );
    ++gridy;

    // Add an eater panel so all of the controls won't float to the middle
    JPanel eaterPanel = new JPanel();
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = gridy;
    gbc.weightx = 1.0;
    // Only the filler has vertical weight, so it takes all spare height and keeps the rows at the
    // top.
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gridBagLayout.setConstraints( eaterPanel, gbc );
    this.add( eaterPanel );
  }

  /**
   * Registered with the metadata factory by onNewAuthDomain. It refills the combo it was given
   * when a domain is created, and unregisters itself once it has selected one.
   */
  protected class ViewListener implements MdObjectFactoryListener
  {
    protected JComboBox m_choice;
    public ViewListener(JComboBox choice)
    {
      m_choice = choice;
    }
    /**
     * @see com.ralnoro.metadata.remote.MdObjectFactoryListener#MdObjectCreated(MdEvent, String)
     */
    public void MdObjectCreated(MdEvent event, String strID)
    {
      // A single ID is wrapped in a list so that both creation events share _onCreate.
      List list = new ArrayList(1);
      list.add(strID);
      _onCreate(list);
    }

    /**
     * @see com.ralnoro.metadata.remote.MdObjectFactoryListener#MdObjectsCreated(MdEvent, java.util.List)
     */
    public void MdObjectsCreated(MdEvent event, List idList)
    {
      _onCreate(idList);
    }

    /**
     * @see com.ralnoro.metadata.remote.MdObjectFactoryListener#MdObjectDeleted(MdEvent, String)
     */
    public void MdObjectDeleted(MdEvent event, String strID)
    {
    }

    /**
     * This method is called when metadata objects are created on the server.
     * If a new authentication domain is among them, the combobox is
     * repopulated and the new domain is selected.
     */
    protected void _onCreate(List idList)
    {
      try
      {
        // Becomes true only when a created domain's FQID is matched in the reloaded list.
        boolean bProcessed = false;
        for (int i = 0; i < idList.size(); i++)
        {
          String strID = (String)idList.get(i);
          //got its ID, check its type
          CMetadata meta = Workspace.getMdFactory().getObject(strID);
          // Objects of other types are skipped, and the listener stays registered for later
          // events.
          if (meta.getCMetadataType().equals("AuthenticationDomain"))
          {
            Root root = (Root)meta;
            //repopulate authentication domain combobox.
            List itemsList = null;
            final int flags = 8456;
            // The combo is cleared before the reload, so a failed load leaves it empty. An
            // MdException returns at once and keeps the listener registered; a RemoteException
            // leaves itemsList null and adds nothing.
            m_choice.removeAllItems();
            try
            {
              itemsList = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(m_connection.getObjectStore(),
                            getReposID(),
                            "AuthenticationDomain",
                            flags,
                            "");
                       
            }
            catch (MdException exc)
            {
              MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
              return;
            }
            catch (RemoteException re)
            {
              Workspace.getDefaultLogger().error("", re);
            }
            for (int j = 0; (itemsList != null) && (j < itemsList.size()); j++)
            {
              Root itemRoot = (Root)itemsList.get(j);
              m_choice.addItem(itemRoot);
              // Matching is by FQID, not by object identity. If a batch holds several domains,
              // each one reloads the list and the last match stays selected.
              if (itemRoot.getFQID().equals(root.getFQID()))
              {
                m_choice.setSelectedItem(itemRoot);
                bProcessed = true;
              }
            }
          }
        }
        // Unregisters only after a successful selection. An unmatched creation keeps the listener
        // active for the next event.
        if (bProcessed)
        {
          Workspace.getMdFactory().removeMdObjectFactoryListener(this);
        }
      }
      catch(RemoteException ex)
      {
        Workspace.handleRemoteException(ex);
      }
    }
  }

}
