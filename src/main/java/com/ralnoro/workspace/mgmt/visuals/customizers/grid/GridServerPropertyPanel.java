/*
 * Provides a Swing property tab for a grid server. It shows and edits the provider, the grid
 * command and its options, the required resources and the grid options. It also keeps a table that
 * maps users to grid option sets for each application, all stored in remote metadata. The first
 * constructor runs initialize, which resolves the user context, the OMRGridServer wrapper and the
 * shared option-set folder, then builds the widgets and the table's data map; layoutWidgets then
 * places them. m_currentClient, derived from the server's usage version, picks one of two load and
 * save paths: typed OMRGridServer attributes, or named Property entries on the grid component. On
 * OK, saveSettings copies fields, advanced options and table mappings into the OMRGridServer
 * object before update and updateMetadataAll push them; most remote failures are printed or shown
 * in a dialog, not thrown.
 */
package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.ApplicationFilter;
import com.ralnoro.services.information.metadata.ApplicationInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.GridApplicationInterface;
import com.ralnoro.services.information.metadata.GridServerInterface;
import com.ralnoro.services.information.metadata.OMRGridApplication;
import com.ralnoro.services.information.metadata.OMRGridServer;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyDialog;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WorkspaceFile;
import com.ralnoro.workspace.WsDescriptionWizardTab;
import com.ralnoro.workspace.WsTable;
import com.ralnoro.workspace.imsmc.Logger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public class GridServerPropertyPanel extends WsDescriptionWizardTab
{
	private static final long serialVersionUID = 1L;

	private final WAdminResource bundle = WAdminResource.getBundle(GridServerPropertyPanel.class);

	/**
	 * m_gridServer is the component this tab edits; m_OMRGridServer is the typed view over it that
	 * the current-client methods read and write, and several methods resolve it lazily through
	 * getGridServerObject when it is still null; m_server is the authenticated server used for
	 * searches, folder lookups and the table model.
	 */
	private ServerComponent				m_gridServer			= null;
	private OMRGridServer				m_OMRGridServer			= null;
	private ServerInterface				m_server				= null;

	private JLabel						m_providerLabel;
	private WATextField					m_providerText; 
	private JLabel						m_gridCommandLabel;
	private WATextField					m_gridCommandText;
	private JLabel 						m_sasOptionsLabel;
	private WATextField 				m_sasOptionsText;
	private JLabel						m_optionalStringLine;
	private JLabel						m_requiredStringLine;
	private JLabel						m_reqdResLabel;
	private WATextField					m_reqdResText;
	private JLabel						m_gridOptionLabel;
	private WATextField					m_gridOptionText;
	private JButton						m_applicationButton;
	private JCheckBox					m_GAPageCheckBox;
	private WsTable 					m_gridMappingsTable;
	private JLabel						m_gaoTableLabel;
	private JButton						m_newGAOButton;
	private JButton						m_editGAOButton;
	private JButton						m_deleteGAOButton;
	private JButton						m_advancedButton;
	
	private UserContextInterface		m_user					= null;
	private MdFactory					m_factory				= null;
	private MdObjectStore				m_store					= null;
	private String 						m_repos 				= null;
	/**
	 * Folder in which new grid option sets are created; filled once by initialize or lazily by
	 * createNewMetadataGAO through setUpGAOFolder, and stays null when the shared folder cannot be
	 * found.
	 */
	public FolderInterface				m_gaoFolder				= null;	
	/**
	 * Templates read from metadata when the table is built; getTotalGaoTemplate and
	 * setTotalGaoTemplate hand out and replace this same list.
	 */
	private List<GAOTemplate> 			m_availableGAOs;
	private List<BasicMetadataUser> 	m_availableUsers;
	/**
	 * Cache of every user and group, filled once by the first getTotalUsers(server) call made
	 * through findUserByName or getTotalUsers(); m_totalUsers is the subset whose smart type is
	 * "user" and is rebuilt on every getTotalUsers(server) call.
	 */
	private List<BasicMetadataUser> 	m_totalUserGroups;
	private List<BasicMetadataUser>		m_totalUsers 			= null;
	private List<String> 				m_availablePropertySets;
	protected List<String> 				m_availableSASApplications;
	
	/**
	 * Built by createTableDataMap and passed to the table model; saveTableMapping reads the
	 * model's own map rather than this field, so edits made through the table are what gets saved.
	 */
	HashMap<GAOTemplate, 
	List<HashMap<String,
	List<BasicMetadataUser>>>>  	m_dataMap;
	
	private boolean						m_currentClient			= true;	 		// whether the grid server uses the current usage version
	
	/**
	 * Property names looked up on the grid component by the previous-client path;
	 * moveDataToView4previousClient matches them ignoring case, while the workload and module
	 * methods match with exact equals.
	 */
	protected static final String MODULENAME = "ModuleName";
	protected static final String WORKLOADNAME = "Workload";
	protected static final String OPTIONSTRING = "OptionString";
	protected static final String NOAPPSRVREQ = "noAppSvrRes";
	protected static final String GRIDREQUIREDRESOURCESNAME = "Server.Grid.CheckBox.Name.xmlKey.txt";
	/**
	 * The class identifier, vendor, major, minor and version constants below are stamped onto the
	 * OMRGridServer in initialize and reach the server only when onOK calls update.
	 */
	protected static final String GRIDCLASSIDENTIFIER = "D7E796B4-654C-4ab3-B690-657EE79309FB";
	protected static final String SOFTWAREVENDOR = "SAS Institute";
	protected static final int SOFTWAREMAJOR = 9;
	protected static final int SOFTWAREMINOR = 4;
	protected static final String SOFTWAREVERSION = "9.4";
	protected static final String SASCMDCOMMAND = "SASCMD";
	
	/**
	 * Encoded and written as the usage version during initialize and on every save, and compared
	 * with the server's stored version to set m_currentClient.
	 */
	public static final UsageVersion CURRENT_VERSION = new UsageVersion(2, 0);
	/**
	 * Name of the server context found by getServerContextName; when this exact token appears in
	 * the required resources field, the application server counts as required.
	 */
	protected String 					m_AppServerName 		= null;	
	/**
	 * Key prefix under which the table's sort order is stored in the application defaults file and
	 * read back in initialize.
	 */
	protected String 					m_strSettingPrefix 		= "GridServerProperty.MappingTable";
	private Workspace					m_workspace				= Workspace.getWorkspace();
	private WorkspaceFile 				m_workspaceFile 		= null;
	/**
	 * Keyword markers checked in getApplicationNames: GRIDCAPABLE is compared whole ignoring case,
	 * and both are also used as case-sensitive prefixes for keywords of the form marker:name.
	 */
	protected static final String GRIDCAPABLE = "isGridCapable";
	protected static final String GRIDCAPABLE2 = "IsGridCapable";
	
	// the advanced options, workload and module
	private String						m_workload				= null;
	/**
	 * Both stay null until setWorkload or setModule is called, and saveAdvancedOptions writes only
	 * the non-null ones, so options the user never touched are not rewritten.
	 */
	private String   					m_module				= null;
	int flags = 412;
	
	String strTemplate = "<TEMPLATES><Transformation><Properties/></Transformation></TEMPLATES>";
	
	
	protected final String GOSPUBLICTYPE = "GridOptionsSet";
	protected final String SASADMINGROUP = "SASAdministrators"; 
	/**
	 * Set once in initialize through isAuthorized; it gates the new button, the edit and delete
	 * buttons, and every mouse action on the table.
	 */
	protected boolean m_isAuthorized = false;
	protected final String USERTYPE = "user";

	/**
	 * GridServerPropertyPanel constructor
	 */
	public GridServerPropertyPanel(ServerComponent gridServer)
	{
		// m_workspaceFile must be set before initialize runs, because initialize restores the
		// table's saved sort order from it.
		m_gridServer = gridServer;
		if (m_workspace != null) {
			m_workspaceFile = m_workspace.getAppDefaultsFile();
		}
		
		initialize();
		layoutWidgets();
	}

	/**
	 * GridServerPropertyPanel constructor
	 */
	public GridServerPropertyPanel(ServerComponent gridServer,
			ServerInterface server)
	{
		// Only stores the two references: initialize and layoutWidgets are not called, so the
		// widgets, the table and m_OMRGridServer stay null and only methods that touch none of
		// them can be used on an instance built this way.
		m_gridServer = gridServer;
		m_server = server;
	}

	/**
	 * Getter for Grid Server
	 * 
	 * @return Grid Server
	 */
	public ServerComponent getGridServerComponent()
	{
		return m_gridServer;
	}
	
	private double getUsageVersion() throws RemoteException {
		// encode collapses the usage version into a double so that initialize can compare it
		// numerically with CURRENT_VERSION.encode().
		return m_OMRGridServer.getUsageVersion().encode();
	}
	
	public boolean isCurrentClient(){
		return m_currentClient;
	}
	
	/*
	 * Overridden to be a noop
	 */
	@Override
	public void populateStore() throws MdException
	{
	}

	/*
	 * Override moveDataToView
	 */
	@Override
	public void moveDataToView() throws RemoteException, MdException
	{
		// NumberFormatException comes from parsing the stored required-resource value; catching it
		// here lets the dialog open anyway, with whatever fields were filled before the failure.
		try {
			if (m_currentClient) {
				moveDataToView4CurrentClient();
			} else {
				moveDataToView4previousClient();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	private String getServerContextName() throws RemoteException, MdException
	{
		// Assumes the grid component is used by at least one LogicalServer whose first user is a
		// ServerContext; an empty list or a different type throws, and initialize catches that and
		// logs a warning.
		LogicalServer ls = (LogicalServer) m_gridServer.getUsedByComponents().get(0);
		ServerContext sc= (ServerContext) ls.getUsedByComponents().get(0);
		return sc.getName();
	}
	
	private void moveDataToView4previousClient() throws RemoteException, MdException {
		boolean noAppReq = false;
		// The product name fills the provider field; a null or empty value falls back to the same
		// fixed default that initialize puts in the field.
		if (m_gridServer.getProductName() != null && !m_gridServer.getProductName().isEmpty()) {
			m_providerText.setText(m_gridServer.getProductName());
		} else {
			m_providerText.setText("Platform");
		}

		List<Property> properties = m_gridServer.getProperties();
		for (Property p : properties) {
			if (p.getPropertyName().equalsIgnoreCase(SASCMDCOMMAND)) {
				String command = p.getDefaultValue();
				// Splits at the first space only: "run.sh -a -b" gives ["run.sh", "-a -b"], so the
				// first token goes to the command field and the rest to the options field; a value
				// with no space yields one element and leaves the options field unchanged.
				String[] cmdValues = command.split(" ",2); //only want the first space
				if (cmdValues.length == 2) {
					m_gridCommandText.setText(cmdValues[0]);
					m_sasOptionsText.setText(cmdValues[1]);
				} else if (cmdValues.length == 1){
					m_gridCommandText.setText(cmdValues[0]);
				}
			}
			if (p.getPropertyName().equalsIgnoreCase(OPTIONSTRING)) {
				m_gridOptionText.setText(p.getDefaultValue());
			}
			// The mere presence of the NOAPPSRVREQ property, whatever its value, marks the
			// application server as not required; when it is absent the required resources field
			// is prefilled with m_AppServerName.
			if (p.getPropertyName().equalsIgnoreCase(NOAPPSRVREQ)) {
				noAppReq = true;
			}
		}
		if (!noAppReq) {
			m_reqdResText.setText(m_AppServerName);
		}
	}
	/*
	 * Implementation of move data to the view for current client
	 */
	protected void moveDataToView4CurrentClient() throws RemoteException, MdException
	{		
		try {
			List<String> reqdResList = new ArrayList<String>();
			List<String> gridOptList = new ArrayList<String>();

			// Retrieve data from the server
			if (m_OMRGridServer != null) {
				// The lists are replaced only when the wrapper exists; otherwise they stay empty
				// and the text fields are built from nothing.
				reqdResList = m_OMRGridServer.getRequiredResources();
				gridOptList = m_OMRGridServer.getGridOptions();
				String gridCommand = m_OMRGridServer.getGridCommand();
				if (gridCommand != null) {
					// Trimming the tail means "run.sh  -a" still gives options "-a"; a leading
					// space, as in " -a", gives ["", "-a"], so the command field keeps its old
					// text and the options field gets "-a".
					String[] cmdValue = gridCommand.split(" ",2);	//only split once, the first space
					if (cmdValue.length == 2) {
						String sascmd = cmdValue[0];
						String sasoption = cmdValue[1].trim();
						if (sascmd.length() != 0) {
							m_gridCommandText.setText(sascmd);
						}
						if (sasoption.length() != 0) {
							m_sasOptionsText.setText(sasoption);
						}
					} else {
						m_gridCommandText.setText(cmdValue[0]);
					}
				}
			}
			// Update Required Resources Text Field in dialog
			String reqdResources = "";
			// Each element is trimmed and followed by one space: ["AppSrv", " R1"] becomes "AppSrv
			// R1 ", and the trailing empty token disappears again when the save path splits on
			// spaces.
			if (reqdResList != null) {				
				for (String s : reqdResList) {
					// load the information from the array list to the TextField
					reqdResources = reqdResources + s.trim()+ " ";					
				}
			}
			
			// Update Grid Options Text Field in dialog
			String gridOptions = "";
			if (gridOptList != null) {				
				for (String s : gridOptList) {
					// load the information from the array list to the TextField
					gridOptions = gridOptions + s.trim() + " ";					
				}
	
			}
			
			// handle required application server option
			// if the required application server is empty, or reset to 0, we populate the app server name
			String requiredResource = m_OMRGridServer.getRequiredResource();
			// Example: stored "0" with an empty list shows m_AppServerName in the field, stored
			// "1" shows the joined list even if it is empty, and a null stored value always shows
			// the list; a non-numeric value throws NumberFormatException, which moveDataToView
			// catches.
			if (requiredResource != null 
					&& Integer.parseInt(requiredResource) != 1 
					&& reqdResources.isEmpty()) {
				m_reqdResText.setText(m_AppServerName);
			} else {
				m_reqdResText.setText(reqdResources);
			}
			m_gridOptionText.setText(gridOptions);
			
			// populate provider
			if (m_OMRGridServer.getProvider() != null && !m_OMRGridServer.getProvider().isEmpty()) {
				m_providerText.setText(m_OMRGridServer.getProvider());			
			} else {
				// handle empty provider
				m_providerText.setText("Platform");
			}			

		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Overridden to do nothing
	 */
	@Override
	public void moveDataToStore() throws RemoteException, MdException
	{
	}

	public void onOK()
	{
		// saveSettings must run first to copy the fields into the wrapper object; update then
		// sends that object to the server, and reversing the two would push the values that were
		// loaded, not the edited ones.
		saveSettings();
	
		try {
			// Save failures are shown to the user; their stack trace prints in debug mode.
			m_OMRGridServer.update();
			// Pushes changes made directly on the component itself, such as Property default
			// values edited by the previous-client and advanced-option paths.
			m_gridServer.updateMetadataAll();
		} catch (ServiceException | RemoteException | MdException e) {
			MessageUtil.displayMessage("Save failure: " + e.getMessage(), JOptionPane.ERROR_MESSAGE);
			if (Workspace.isDebug()) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onNext()
	{
		saveSettings();
	}

	public void onCancel()
	{
	}

	@Override
	public void saveSettingsAndCleanUp() 
	{
		// Requires the panel to sit inside a WAPropertyDialog, otherwise the cast fails; a return
		// value of 1 goes through onOK and saves, any other value discards the edits.
		WAPropertyDialog parent = (WAPropertyDialog) getTopLevelAncestor();

		if (parent.getReturnValue() == 1)
			onOK();
	}
	
	public void saveSettings()
	{
		// The client-specific fields are written first, then workload and module, then the table
		// mappings; a failure in the mapping step is only printed, so the sort settings below are
		// still saved.
		if (m_currentClient) {	// saving settings for the current client
			saveSettingsAndCleanUp4currentClient();
		} else { // save settings for the previous client
			saveSettingsAndCleanUp4PreClient();
		}
		
		//save data for work load and Module
		saveAdvancedOptions();
		try {
			saveTableMapping();
		} catch (ServiceException e1) {
			e1.printStackTrace();
		} catch (RemoteException e1) {
			e1.printStackTrace();
		} catch (MdException e1) {
			e1.printStackTrace();
		}
		
		// The sort order is written under m_strSettingPrefix and read back by restoreSortSettings
		// in initialize; saveExisting persists the file only when a workspace was available at
		// construction.
		m_gridMappingsTable.saveSortSettings(Workspace.getWorkspace().getAppDefaultsFile(), m_strSettingPrefix);
		if(m_workspaceFile != null){
			m_workspaceFile.saveExisting();
		}
	}

	private void saveAdvancedOptions() {
		// The saved values go through m_server; which storage they land in depends on
		// m_currentClient inside the setters.
		if (m_workload != null ) {
			// depends on the client version
			setWorkloadOption(m_workload, m_server); 
		}
		if (m_module != null) {
			setModuleOption(m_module, m_server);

		}
		
	}
	
	private void saveSettingsAndCleanUp4PreClient() {
		String sascmd = ""; //to be read from the textfield
		boolean requireNoApp = true; //if I'm requiring an app, I should check no app is set in the metadata
		boolean hasSASCMDValue = false;
		
		// An empty command field leaves the stored command as it is; otherwise the command and
		// options are joined by one space, for example "run.sh" and "-a" give "run.sh -a".
		if (m_gridCommandText.getText().length() != 0) {
			hasSASCMDValue = true;
			String gridCommand = m_gridCommandText.getText();
			if (!m_sasOptionsText.getText().isEmpty()) {
				sascmd = gridCommand.concat(" ").concat(m_sasOptionsText.getText());
			} else {
				sascmd = gridCommand; 
			}
		}
		// Example: "AppSrv R1" gives ["AppSrv", "R1"], and an empty field gives [""], one empty
		// token, so the size check further down passes even for a blank field.
		List<String> reqdResList = new ArrayList<String>(Arrays.asList(m_reqdResText.getText().split(" ")));
		if (reqdResList.contains(m_AppServerName)) {
			requireNoApp = false;
		}
		
		List<String> gridOptList = new ArrayList<String>(Arrays.asList(m_gridOptionText.getText().split(" ")));
		
		try {
			m_OMRGridServer.setProductName(m_providerText.getText());
			m_OMRGridServer.setUsageVersion(CURRENT_VERSION.encode());
			
			//check the required application server option, if it is 1, for example
			List<Property> gridProps = m_gridServer.getProperties();
			// Iterates over a copy because gridProps.remove inside the loop would otherwise break
			// the iteration with a ConcurrentModificationException.
			for (Property p: new ArrayList<Property>(gridProps)) {
				if (p.getPropertyName().equalsIgnoreCase(NOAPPSRVREQ)) {
					if (!requireNoApp) {
						gridProps.remove(p);
					}
					m_OMRGridServer.setRequiredResources(reqdResList);
				}
			}
			
			if (hasSASCMDValue) {
				m_OMRGridServer.setGridCommand(sascmd);
			}
			
			if (reqdResList.size() != 0) {
				m_OMRGridServer.setRequiredResources(reqdResList);
			}
			
			if (gridOptList.size() != 0) {
				m_OMRGridServer.setGridOptions(gridOptList);
			}
			
			// requireNoApp is true exactly when m_AppServerName is not one of the tokens in the
			// required resources field.
			if (requireNoApp){
				m_OMRGridServer.setRequiredResource("1");	//only set to 1 if requireNoApp
			} else {
				m_OMRGridServer.setRequiredResources(reqdResList);
			}
			
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (MdException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		
	}
	/*
	 * Logic for saving the property panel settings - implementation for current client
	 */
	public void saveSettingsAndCleanUp4currentClient()
	{
		try {
			// The current-client path stores the provider attribute, while the previous-client
			// path stores the same text as the product name.
			m_OMRGridServer.setProvider(m_providerText.getText());
			//always set the version every time we save the settings
			m_OMRGridServer.setUsageVersion(CURRENT_VERSION.encode());	
			
			// Same rule as the previous-client save: empty command keeps the stored one, otherwise
			// command and options are joined with a single space.
			if(m_gridCommandText.getText().length() != 0){
				String gridCommand = m_gridCommandText.getText();
				if (!m_sasOptionsText.getText().isEmpty()) {
					m_OMRGridServer.setGridCommand(gridCommand.concat(" ").concat(m_sasOptionsText.getText()));
				} else {
					m_OMRGridServer.setGridCommand(gridCommand);
				}
			}
			// in case if the user has set up a required application server from command line previously
			List<String> reqdResList = new ArrayList<String>(Arrays.asList(m_reqdResText.getText().split(" ")));
			// if the required resources include app server
			// we set the requiredResouce to 0
			if (reqdResList.contains(m_AppServerName)) {
				// check if it is app server reset to "1" from command line first; if so, reset it to "0"
				String requiredResource = m_OMRGridServer.getRequiredResource();
				// Example: field "AppSrv R1" with stored "1" resets it to "0", while stored "0" or
				// null is kept; a field without the application server name always stores "1",
				// which matches the load rule that shows the name again only when the value is not
				// 1.
				if (requiredResource != null && Integer.parseInt(requiredResource) == 1) {
					m_OMRGridServer.setRequiredResource("0");
				}				
			} else {
				// if the user doesn't need app server
				m_OMRGridServer.setRequiredResource("1");
			}
			// The token list is written on every save, including the application server name when
			// present and a single empty token when the field is blank.
			m_OMRGridServer.setRequiredResources(reqdResList);
			List<String> gridOptList = new ArrayList<String>(Arrays.asList(m_gridOptionText.getText().split(" ")));
			m_OMRGridServer.setGridOptions(gridOptList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initialize()
	{
		try {
			// Fills the factory, store and repository id first; a failure is printed and
			// initialization goes on with those fields unset.
			getMetadataServer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*
		 * We may have two clients now, the current client and the previous one
		 * If it is the current client and we have a GridOptionsSet folder, we get all GAOs from metadata
		 * when we save settings, we also save to the metadata
		 * 
		 * If it is the previous client, we retrieve grid parameters from the Grid service item
		 * when we save settings, we save it to the old place, and update the metadata later
		 */
		try {
			m_user = getUserContext();
			if (m_user != null) {
				m_server = m_user.getAuthServer();
				// The cast expects getGridServerObject to return an OMRGridServer; a null from a
				// failed search makes the next line throw, which the catch below turns into a
				// warning and leaves the later fields unset.
				m_OMRGridServer = (OMRGridServer) getGridServerObject(m_server);
				// These identifying attributes are set on the local object on each open and reach
				// the server only when onOK calls update.
				m_OMRGridServer.setUsageVersion(CURRENT_VERSION.encode());
				m_OMRGridServer.setPublicType("Server.Grid");
				m_OMRGridServer.setClassIdentifier(GRIDCLASSIDENTIFIER);
				m_OMRGridServer.setVendor(SOFTWAREVENDOR);
				m_OMRGridServer.setMajor(SOFTWAREMAJOR);
				m_OMRGridServer.setMinor(SOFTWAREMINOR);
				m_OMRGridServer.setSoftwareVersion(SOFTWAREVERSION);
				// m_currentClient decides which load, save, workload and module path every later
				// method takes; it turns false when the server's encoded usage version reads below
				// CURRENT_VERSION.
				if(getUsageVersion() < CURRENT_VERSION.encode()) {
					m_currentClient = false;	// previous client
				}
				m_AppServerName = getServerContextName();
				// Resolved only once per panel; setUpGAOFolder creates any missing folder on the
				// server.
				if (m_gaoFolder == null) {
					m_gaoFolder = setUpGAOFolder(m_server);	// find the shared data 
				}
			} 
		} catch (Exception e) {
			// Any failure in the block above skips the remaining steps, so m_server may still be
			// null; createTableDataMap checks for that and builds an empty table.
			Logger.warn(
					" Could not get user context from workspace. Assume non-GUI testing in effect.",
					"GridServerPropertyPanel.java:initialize()");
		}
		
		m_requiredStringLine = new JLabel(
				bundle.getString("GridServerPropertyPanel.requiredString.line.txt"));
		
		m_providerLabel = new JLabel(
				bundle.getString("GridServerPropertyPanel.provider.label.txt"));
		
		m_providerText = new WATextField();
		// Default shown until moveDataToView replaces it with the stored provider.
		m_providerText.setText("Platform");
		m_providerText
				.setToolTipText(bundle
						.getString("GridServerPropertyPanel.provider.label.desc.txt"));
		m_gridCommandLabel = new JLabel(
				bundle.getString("GridServerPropertyPanel.SASCMD.label.txt"));

		m_gridCommandText = new WATextField();
		m_gridCommandText.setToolTipText(bundle
						.getString("GridServerPropertyPanel.SASCMD.label.desc.txt"));
		
		m_sasOptionsLabel = new JLabel(bundle.getString("Grid.Application.SAS.Options.xmlKey.txt"));
		
		m_sasOptionsText = new WATextField();
		m_sasOptionsText.setToolTipText(bundle
		                .getString("Grid.Application.SAS.Options.desc.xmlKey.txt"));

		m_optionalStringLine = new JLabel(bundle.getString("GridServerPropertyPanel.optionString.line.txt"));
		
		m_GAPageCheckBox = new JCheckBox(
				bundle.getString("GridServerPropertyPanel.showGApage.button.txt"));

		m_reqdResLabel = new JLabel(
				bundle.getString("GridServerPropertyPanel.reqd.res.label.txt"));

		m_reqdResText = new WATextField();

		m_gridOptionLabel = new JLabel(bundle.getString("Grid.Application.Grid.Options.xmlKey.txt"));

		m_gridOptionText = new WATextField();
		m_gridOptionText.setToolTipText(bundle
                .getString("Grid.Application.Grid.Options.desc.xmlKey.txt"));

		m_applicationButton = new JButton(
				bundle.getString("GridServerPropertyPanel.application.button.txt"));
		
		m_applicationButton
			.setToolTipText(
				bundle.getString("GridServerPropertyPanel.application.button.desc.txt"));
		
		// advanced button
		m_advancedButton = new JButton(
				bundle.getString("GridServerPropertyPanel.application.button.txt"));
		// Opens a modal AdvancedPropertiesPanel bound to this panel; setVisible blocks until it
		// closes.
		m_advancedButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				createAdvancedPanel();
			}
		});
		
		m_applicationButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				createNewApplicationObjectWizard();
			}
		});
		
		//grid app mapping table section
		m_gaoTableLabel = new JLabel(
				bundle.getString("GridServerPropertyPanel.tabledesc.label.txt"));
		
		m_newGAOButton = new JButton(
				bundle.getString("GridApplicationWizard.new.button.txt"));
		
		// enable/disable new button - can only be enabled if the user is part
		// of SASAdministrators group
		m_isAuthorized = isAuthorized();
		if (m_isAuthorized) {
			m_newGAOButton.setEnabled(true);								
		} else {
			m_newGAOButton.setEnabled(false);
		}
		
		m_newGAOButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{

				createNewApplicationObjectWizard();
			}
		});

		
		m_deleteGAOButton = new JButton(
				bundle.getString("GridServerPropertyPanel.contextMenu.deleteGAO.txt"));
		
		// Edit and delete start disabled and are switched on by row selection in the mouse
		// listener and updateEditAndDeleteButtons.
		m_deleteGAOButton.setEnabled(false);
		
		m_deleteGAOButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// confirmDeleteMapping is true only when the user presses OK; with several rows
				// selected, all of them are deleted in one call.
				if (confirmDeleteMapping()) {
					// multiple selected rows can be deleted with one click
					int selectedRowCount = m_gridMappingsTable.getSelectedRowCount();
					if (selectedRowCount > 1) {
						// View indexes differ from model indexes once the table is sorted, for
						// example view rows [0, 2] might map to model rows [5, 1], so every index
						// is converted before the model deletes rows.
						int[] selectedRows = m_gridMappingsTable.getSelectedRows();
						int[] newRowList = new int[selectedRowCount];
						// convert view indexes to model indexes
						for (int index = 0; index < selectedRows.length; index++) {				
							newRowList[index] = 
								m_gridMappingsTable.convertRowIndexToModel(selectedRows[index]);				
						}
						((GaoMappingTableModel) m_gridMappingsTable.getModel()).
							deleteSelectedRows(newRowList);				
					} else {
						
						int selectedRow = m_gridMappingsTable.convertRowIndexToModel
							(m_gridMappingsTable.getSelectedRow());
						// A negative model index means no row is selected and nothing is deleted.
						if (selectedRow >= 0) {
							int[] selectedRows = new int[1];
							selectedRows[0] = selectedRow;
							((GaoMappingTableModel) m_gridMappingsTable.getModel()).
								deleteSelectedRows(selectedRows);
						}
					}
				}
				// Selection may be gone after a delete, so the buttons are recomputed from the
				// current selection.
				updateEditAndDeleteButtons();
			}
		});

		
		m_editGAOButton = new JButton(
				bundle.getString("GridServerPropertyPanel.contextMenu.modifyGAO.txt"));
		m_editGAOButton.setEnabled(false);
		
		m_editGAOButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Column 3 of the model holds the option set's metadata id and column 0 the
				// application name, as read by this handler and the double-click handler.
				int rowSelected = m_gridMappingsTable.convertRowIndexToModel(m_gridMappingsTable.getSelectedRow());
				if (rowSelected >= 0) {
					String metaId = (String) m_gridMappingsTable.getModel().getValueAt(rowSelected, 3);
					
					String sasAppName = (String) m_gridMappingsTable.getModel().getValueAt(rowSelected, 0);
					
					// check whether this is a valid sas app or not
					// if it is, allow create wizard to pop-up
					// otherwise, show error
					if (isSASAppGridCapable(sasAppName)) {
						// The edit wizard opens only when the row's application is in
						// m_availableSASApplications, compared ignoring case; otherwise a warning
						// dialog is shown instead.
						createNewApplicationObjectWizard(metaId, sasAppName);
					} else {
						//show error
						popupSASAppNotGridCapable();									
					}
					updateEditAndDeleteButtons();
				}
			}
		});
		
		try {
			// The data map must be built before the table model that wraps it; if loading fails an
			// error is shown and the table is still built; without a user context it is built empty.
			createTableDataMap();
			if (m_server != null) {
				// The list of grid-capable applications is fetched only when a server is
				// available.
				m_availableSASApplications = getApplicationNames(m_server);
			}
		} catch (ServiceException e1) {
			popError();
		} catch (RemoteException e1) {
			popError();
		} catch (MdException e1) {
			popError();
		}

		// create mapping table
		m_gridMappingsTable = new WsTable(new GaoMappingTableModel(m_dataMap, m_server, this));						
		sortMappingTable();
		m_gridMappingsTable.setCellSelectionEnabled(false);
		m_gridMappingsTable.setRowSelectionAllowed(true);
		
		// restore saved sort settings
		if (m_workspaceFile != null) {
			// Restoring after the default sort lets a saved sort order override it.
			m_gridMappingsTable.restoreSortSettings(m_workspaceFile, m_strSettingPrefix);
		}
		
		
		m_gridMappingsTable.addMouseListener(
        
        new MouseAdapter()
        {
            
            @Override
			public void mouseReleased(MouseEvent e)
            {    
            	// mouseReleased runs after the table has updated its selection, so the count read
            	// here reflects the click.
            	int rowSelectedCount = m_gridMappingsTable.getSelectedRowCount();
            	// left click
            	if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1) {
            		// Without authorization the buttons keep the disabled state set at creation;
            		// otherwise one selected row enables both, several rows enable only delete,
            		// and none disables both.
            		if (!m_isAuthorized) {
            			return; // not enable for delete/modify
            		}
            		
            		if(rowSelectedCount <= 0) {
        				m_editGAOButton.setEnabled(false); 
        				m_deleteGAOButton.setEnabled(false);
            		} else if (rowSelectedCount > 1) {
						m_editGAOButton.setEnabled(false); 
						m_deleteGAOButton.setEnabled(true);            			
            		} else {
        				m_editGAOButton.setEnabled(true); 
        				m_deleteGAOButton.setEnabled(true);
            		}
            	// right click
            	} else if (e.getButton() == MouseEvent.BUTTON3){
            		// not enabled when not authorized
            		if (!m_isAuthorized) {
            			return;
            		}
            		try {
            			int rowSelected;
            			int selectedRowCount = m_gridMappingsTable.getSelectedRowCount();
            			// mulitple rows selections
						if (m_gridMappingsTable.getSelectedRowCount() >1) {
							// Several rows get a popup with only the delete action, built from
							// model indexes; one row gets a popup with delete and modify, and an
							// index error from an empty selection is ignored.
							int[] newRowList = new int[selectedRowCount];
							int[] selectedRows = m_gridMappingsTable.getSelectedRows();	
							for (int index = 0; index < selectedRows.length; index++) {
								newRowList[index] = 
									m_gridMappingsTable.convertRowIndexToModel(selectedRows[index]);								
							}
							// pass in multiple rows popup menu
							createPopupMenu(newRowList).show(e.getComponent(), e.getX(), e.getY());								
						} else {
							rowSelected = m_gridMappingsTable.convertRowIndexToModel
								(m_gridMappingsTable.getSelectedRow());
							// pass in one rows popup menu
							createPopupMenu(rowSelected).show(e.getComponent(), e.getX(), e.getY());
						}
					} catch (ArrayIndexOutOfBoundsException e1) {
						//If No rows are selected, do nothing.
					}
					
				// Double click
            	}else if (e.getClickCount() == 2) {
            		// The right-button branch is tested first, so this branch handles double
            		// clicks with any other button and opens the edit wizard for the selected row.
            		if (!m_isAuthorized) {
            			return;
            		}
            		// valid row selected
            		int rowSelected = m_gridMappingsTable.convertRowIndexToModel(m_gridMappingsTable.getSelectedRow());
        			if (rowSelected >= 0) {
    					String metaId = (String) m_gridMappingsTable.getModel().getValueAt(rowSelected, 3);
    					
    					String sasAppName = (String) m_gridMappingsTable.getModel().getValueAt(rowSelected, 0);
    					
    					// check whether this is a valid sas app or not
    					// if it is, allow create wizard to pop-up
    					// otherwise, show error
    					if (isSASAppGridCapable(sasAppName)) {
    						createNewApplicationObjectWizard(metaId, sasAppName);
    					} else {
    						//show error
    						popupSASAppNotGridCapable();
    					}
        			}
        				
        		}
         	}
        	});
                
	}
	
	// popup menu for a single selected row
	public JPopupMenu createPopupMenu(int rowIndex)
    {
        // The delete action works on the table model directly, while the modify action goes
        // through this panel.
        JPopupMenu contextMenu = new JPopupMenu();
          
        contextMenu.add(new DeleteAction(rowIndex, this, (GaoMappingTableModel)m_gridMappingsTable.getModel()));
        contextMenu.add(new ModifyAction(rowIndex, this));

        return contextMenu;
    }
	
	public JPopupMenu createPopupMenu(int[] rowIndexes)
    {
        JPopupMenu contextMenu = new JPopupMenu();
        
        // Only a delete action is offered for several rows, because editing works on one option
        // set at a time.
        contextMenu.add(new DeleteAction(rowIndexes, this, (GaoMappingTableModel)m_gridMappingsTable.getModel()));
        return contextMenu;
    }

	public void updateEditAndDeleteButtons() {
		// Any non-empty selection enables both buttons when authorized, unlike the left-click
		// handler, which turns edit off when several rows are selected.
		if (m_gridMappingsTable.getSelectedRowCount() > 0 && m_isAuthorized) {
			m_deleteGAOButton.setEnabled(true); 
			m_editGAOButton.setEnabled(true);
    	} else {
    		m_deleteGAOButton.setEnabled(false); 
    		m_editGAOButton.setEnabled(false);
    	}
	}

	public boolean confirmDelete() {
		// With OK_CANCEL_OPTION the dialog returns OK_OPTION for OK, which has the same value (0)
		// as YES_OPTION, so the result is true for OK and false for Cancel or closing.
		return JOptionPane.showConfirmDialog(
				this,
				bundle
						.getString("GridServerPropertyPanel.ConfirmDeleteMapping.txt"),
				bundle
						.getString("GridServerPropertyPanel.ConfirmDelete.WindowTitle.txt"),
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
	}
	
	private boolean popError() {
		// Shows the table-creation error; callers ignore the returned choice.
		return JOptionPane.showConfirmDialog(
				this,
				bundle
						.getString("GridServerPropertyPanel.CreateTable.error.txt"),
				bundle
						.getString("GridServerPropertyPanel.ConfirmDelete.WindowTitle.txt"),
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
	}

	private FolderInterface setUpGAOFolder(ServerInterface server) throws ServiceException, RemoteException {
		FolderInterface folder = null;		
		// Looks up the absolute "Shared Data" folder, then a fixed grid subfolder and its
		// option-set subfolder, creating each missing subfolder.
		PathUrl	path = PathUrl.newPathUrlFromAbsolutePath(server, "Shared Data");
		// get the Shared Data folder
		FolderInterface appFolder = (FolderInterface)server.getObjectByPath(path);
		// When the shared folder cannot be found the method returns null, and getNewRemoteGAO then
		// shows an error instead of creating an option set.
		if (appFolder != null) {
			// check if SAS Grid Manager exists or not
			FolderInterface gridFolder = appFolder.getSubfolder("SAS Grid Manager");
			// create one if it doesn't exist
			if (gridFolder == null) {
				gridFolder = appFolder.makeSubfolder("SAS Grid Manager");
			}
				
			folder = gridFolder.getSubfolder("Grid Options Set");
			if (folder == null) {
				folder = gridFolder.makeSubfolder("Grid Options Set");
			} 
			// The update also runs when both subfolders already existed.
			folder.update(); // update folder in metadata
			return folder;
		}
		
		return folder;
	}

    public void layoutWidgets()
    {
    	
		// Rows are placed by the gridy counter: 0 required line, 1 provider, 2 command, 3 optional
		// line, 4 options, 5 required resources, 6 grid options, 7 table label, 8 table, 9
		// buttons, 10 advanced button, 11 filler; labels sit in column 0 and fields in column 1.
		GridBagLayout gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);
		int gridy = 0;
		GridBagConstraints gbc = new GridBagConstraints();
    	
		// create required string line
		gbc.gridx = 0;
		gbc.gridy = gridy;
		gbc.insets = new Insets(12, 12, 0, 0);
		gbc.anchor = GridBagConstraints.LINE_START;
		gridBagLayout.setConstraints(m_requiredStringLine, gbc);
		add(m_requiredStringLine);
		gridy++;
		
		// create Provider: name line
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = gridy;
		gbc.insets = new Insets(12, 12, 0, 0);
		gbc.anchor = GridBagConstraints.LINE_START;
		gridBagLayout.setConstraints(m_providerLabel, gbc);
		add(m_providerLabel);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = gridy;
		// weightx 1.0 with horizontal fill lets the text fields take all extra width; RELATIVE
		// makes the field next-to-last in its row, while the REMAINDER fields below end their
		// rows.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(12,12,0,12);
		gridBagLayout.setConstraints(m_providerText, gbc);
		add(m_providerText);
		gridy++;
		
		// Create SAS CMD line
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.gridx = 0;
		gbc.gridy = gridy;
		gbc.insets = new Insets(12, 12, 0, 0);
		gridBagLayout.setConstraints(m_gridCommandLabel, gbc);
		add(m_gridCommandLabel);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = gridy;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(12,12,0,12);
		gridBagLayout.setConstraints(m_gridCommandText, gbc);
		add(m_gridCommandText);
		gridy++;		
		
		// create Option String line
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.gridx = 0;
		gbc.gridy = gridy;
		gbc.insets = new Insets(12, 12, 0, 0);
		gridBagLayout.setConstraints(m_optionalStringLine, gbc);
		add(m_optionalStringLine);
		gridy++;
		
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.gridx = 0;
		gbc.gridy = gridy;
		gbc.insets = new Insets(12, 12, 0, 0);
		gridBagLayout.setConstraints(m_sasOptionsLabel, gbc);
		add(m_sasOptionsLabel);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = gridy;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(12,12,0,12);
		gridBagLayout.setConstraints(m_sasOptionsText, gbc);
		add(m_sasOptionsText);
		gridy++;		
		
		// Required Resources: line
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.gridx = 0;
		gbc.gridy = gridy;
		gbc.insets = new Insets(12, 12, 0, 0);
		gridBagLayout.setConstraints(m_reqdResLabel, gbc);
		add(m_reqdResLabel);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = gridy;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(12,12,0,12);
		gridBagLayout.setConstraints(m_reqdResText, gbc);
		add(m_reqdResText);
		gridy++;

		// create Grid Options: line
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.gridx = 0;
		gbc.gridy = gridy;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(12, 12, 0, 0);
		gridBagLayout.setConstraints(m_gridOptionLabel, gbc);
		add(m_gridOptionLabel);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = gridy;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(12,12,0,12);
		gridBagLayout.setConstraints(m_gridOptionText, gbc);
		add(m_gridOptionText);
		gridy++;

		
		// grid mapping table
		// populate table with description
		gbc = new GridBagConstraints();	
		gbc.gridx = 0;
		gbc.gridy = gridy;
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		gbc.insets = new Insets(12, 12, 0, 0);
		gridBagLayout.setConstraints(m_gaoTableLabel, gbc);
		add(m_gaoTableLabel);
		
		gridy++;
		gbc = new GridBagConstraints();	
		gbc.gridx = 0;
		gbc.gridwidth = 2;
		gbc.gridy = gridy;
		gbc.insets = new Insets(12, 12, 0, 12);
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// The scroll pane spans both columns and starts at 500 by 150 pixels, so the table keeps a
		// visible area even when it has no rows.
		JScrollPane scrollPane = new JScrollPane(m_gridMappingsTable);
		scrollPane.setHorizontalScrollBarPolicy(
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setPreferredSize(new Dimension(500, 150));
		gridBagLayout.setConstraints(scrollPane, gbc);
		add(scrollPane);
		
				
		// new, edit and delete buttons below the table
		gridy++;
		JPanel tableButtonPanel = new JPanel();
		m_newGAOButton.setMargin(new Insets(0,10,0,10));
		m_editGAOButton.setMargin(new Insets(0,10,0,10));
		m_deleteGAOButton.setMargin(new Insets(0,10,0,10));
		tableButtonPanel.add(m_newGAOButton);
		tableButtonPanel.add(m_editGAOButton);
		tableButtonPanel.add(m_deleteGAOButton);		
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = gridy;		
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagLayout.setConstraints(tableButtonPanel, gbc);
		add(tableButtonPanel);
		
		gridy++;
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridwidth = 1;
		gbc.gridy = gridy;
		gbc.insets = new Insets(12, 12, 0, 0);
		gbc.anchor =  GridBagConstraints.FIRST_LINE_START;
		gridBagLayout.setConstraints(m_advancedButton, gbc);
		add(m_advancedButton);
			
		gridy++;
		// to allow all the tabs to expand when resizing		
		JPanel eaterPanel = new JPanel();
		// The empty panel takes all weight in both directions and the remaining rows and columns,
		// so extra space goes to it and the rows above stay packed at the top.
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = gridy;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints(eaterPanel, gbc);
		add( eaterPanel);
        
    }

	private void createAdvancedPanel() {
		// Modal, so this call returns only after the advanced panel closes.
		AdvancedPropertiesPanel advp = new AdvancedPropertiesPanel(this);
		advp.setModal(true);
		advp.setVisible(true);
		
	}

	@Override
	public boolean validateData()
    {       
        // Provider and grid command are required; the first empty one shows an error and stops
        // validation.
        //Provider
        if (m_providerText.getText().length() == 0) 
        {
            // Each failed check shows its own message and returns false at once, so only the first
            // missing value is reported.
            JOptionPane.showMessageDialog(getTopLevelAncestor(),
                    bundle.getString("GridServerPropertyPanel.provider.Required.txt"),
                    bundle.getString("Common.RequiredError.txt"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        //Grid command
        if (m_gridCommandText.getText().length() == 0)
        {
            JOptionPane.showMessageDialog(getTopLevelAncestor(),
            		bundle.getString("GridServerPropertyPanel.GridCommand.Required.txt"),
                bundle.getString("Common.RequiredError.txt"),
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        return true;
    }     
    
    public boolean confirmDelete(Component root)
    {
    	// Same OK-equals-YES rule as confirmDelete(), but the dialog is parented to the component
    	// the caller passes.
    	return (JOptionPane.showConfirmDialog(root,
                 bundle
                .getString("GridServerPropertyPanel.ConfirmDelete.txt"),
                bundle
                .getString("GridServerPropertyPanel.ConfirmDelete.WindowTitle.txt"),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION);
    }

    public boolean confirmDeleteMapping()
    {
    	return (JOptionPane.showConfirmDialog(this,
                 bundle
                .getString("GridServerPropertyPanel.ConfirmDeleteMapping.txt"),
                bundle
                .getString("GridServerPropertyPanel.ConfirmDelete.WindowTitle.txt"),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION);
    }
   
    
    public WsTable getGridMappingTable()
    {
    	return m_gridMappingsTable;
    }

	public void createNewApplicationObjectWizard() {
		// Opens a modal wizard for a new option set; it blocks until closed.
		GridApplicationWizard wizard = new GridApplicationWizard(this);
		wizard.setModal(true);
		wizard.setVisible(true);
	}
	
	public void createNewApplicationObjectWizard(String metaID, String sasApp) {
		// Opens the wizard in edit mode for one option set, passing the application name, the
		// metadata id and m_availableUsers.
		GridApplicationWizard wizard = new GridApplicationWizard(this,sasApp, metaID, m_availableUsers);
		wizard.setModal(true);
		wizard.setVisible(true);
	}
	
	/**
	 * Delegates to the model, which adds, changes or removes the template's entry for the
	 * application depending on isDeleted.
	 */
	public void refreshMappingTable(String sasApp, GAOTemplate t, List<BasicMetadataUser> users, boolean isDeleted) {
		((GaoMappingTableModel) m_gridMappingsTable.getModel()).updateGAO(sasApp, t, users, isDeleted); 
	}

	protected void getMetadataServer() throws MdException, RemoteException {
		// Requires m_gridServer to be set; its store and repository id tie later metadata calls to
		// the same repository.
		m_factory = Workspace.getMdFactory();
		m_store = m_gridServer.getObjectStore();
		m_repos = m_gridServer.getRepositoryID();
		
	}

	protected UserContextInterface getUserContext() {
		// Reuses the cached context so repeated calls do not go back to the workspace.
		if (m_user != null) {
			return m_user;
		}
		return Workspace.getWorkspace().getUserContext();
	}

	@SuppressWarnings("unchecked")
	/*
	 * get exsiting property sets and transformations
	 */
	public List<String> getExistingPropertySets() throws ServiceException, RemoteException, MdException {
		List<String> sasAppList = new ArrayList<String>();
		// Returns the names of the property sets on the grid server; createTableDataMap and
		// removeUserMappings use each name as an application key.
		List<PropertySet> gridProperties = m_OMRGridServer.getPropertySetNames();
		for (Iterator<PropertySet> iterator = gridProperties.iterator(); iterator.hasNext();) {
			sasAppList.add(iterator.next().getName());
		}
		return sasAppList;
	}

	public GridApplicationInterface getExistingGOS(ServerInterface authServer, String gaoName)
			throws ServiceException, RemoteException, MdException {
		List<OMRGridApplication> gList = m_OMRGridServer.getExistingGridOptionsSetList(authServer);
		for (OMRGridApplication gos: gList) {
			// Returns the first option set whose name matches ignoring case, or null when none
			// matches.
			if (gos.getName().equalsIgnoreCase(gaoName)) {
				return gos;
			}
		}	
		return null;
	}
	
	public List<GAOTemplate> getExistingGAOs(ServerInterface authServer) throws ServiceException, RemoteException, MdException {
		List<GAOTemplate> gaoList = new ArrayList<GAOTemplate>();
		// retrieve metadata GAO
		if (m_OMRGridServer == null) {
			m_OMRGridServer = (OMRGridServer)getGridServerObject(m_server);
		}
		// look in the new server component for grid options set objects
		List<OMRGridApplication> gList = m_OMRGridServer.getExistingGridOptionsSetList(authServer);
		for (OMRGridApplication gao: gList) {
			gaoList.add(createGAO(gao));
		}
		return gaoList;
	}
	
	private GAOTemplate createGAO(OMRGridApplication gao) throws ServiceException, RemoteException {
		String reqdString = "";
		// Each list is joined with spaces and trimmed, for example ["-a", "-b"] becomes "-a -b",
		// and an empty list becomes "".
		for (String resource: gao.getRequiredResources()) {
			reqdString = reqdString + resource + " "; 
		}

		String gridOptStr = "";
		for (String option: gao.getGridOptions()) {
			gridOptStr = gridOptStr + option + " "; 
		}
		
		String sasOptStr = "";
		for (String option: gao.getSASOptions()) {
			sasOptStr = sasOptStr + option + " "; 
		}
		
		return new GAOTemplate(gao.getName(),
				gridOptStr.trim(), reqdString.trim(), sasOptStr.trim(), "", null, gao.getIdentifier());
	}
	
	public List<BasicMetadataUser> getTotalUsers(ServerInterface server) throws ServiceException, MdException, RemoteException {
		//get all users and user groups
		m_totalUsers = new ArrayList<BasicMetadataUser>();
		List<BasicMetadataUser> users = new ArrayList<BasicMetadataUser>();
		// Selects every identity whose public type is User or UserGroup; the search also carries
		// the given OMR flags and the Identity type.
		String searchString =  "<XMLSelect search=\"*[@PublicType='User' or @PublicType='UserGroup']\"/>";
		int flags = 26780;
		FilterInterface filter = new Filter();
		filter.setOMRFlags(flags);
		filter.setType("Identity");
		filter.setExplicitSearchString("omi", searchString);
		List<BrowseMetadataInterface> identitiesList = server.browseSearch(filter);
		for(BrowseMetadataInterface identity : identitiesList){					
			// The PUBLIC identity, matched ignoring case, is never added to either list.
			if (identity.getName().equalsIgnoreCase("PUBLIC"))
			{					
				continue;
			}						
			// Without a display name or id in the raw data, the user is built from its name and
			// repository id; otherwise from name, id and display name.
			if (identity.getRawData().get("DisplayName") == null || identity.getRawData().get("Id") == null) {
				// no display name or id available, use the repository id
				BasicMetadataUser u = new BasicMetadataUser(identity.getName(), identity.getReposId());
				users.add(u);
				if (identity.getSmartType().equalsIgnoreCase(USERTYPE)) {
					m_totalUsers.add(u);
				}
			} else {
				BasicMetadataUser u = new BasicMetadataUser(identity.getName(),(String) identity.getRawData().get("Id"),(String) identity.getRawData().get("DisplayName"));
				users.add(u);
				if (identity.getSmartType().equalsIgnoreCase(USERTYPE)) {
					m_totalUsers.add(u);
				}
			}
		}
		// Only the returned list of users and groups is sorted, using BasicMetadataUser's own
		// ordering; m_totalUsers keeps search order.
		Collections.sort(users);
		return users;
	}
	
	/**
	 * get all application names on server
	 * @return
	 * @throws ServiceException 
	 * @throws MdException 
	 * @throws RemoteException 
	 */
	public List<String> getApplicationNames(ServerInterface authServer) throws ServiceException, RemoteException, MdException {
		List<String> applicationList = new ArrayList<String>();

		// get all grid capable applications
		ApplicationFilter filter = new ApplicationFilter();
		// First pass: the server's grid-capable filter returns application objects, and each
		// contributes the name of the folder two levels above it.
		filter.setOnlyGridCapable(true);
		
		// checks for isGridCapable keyword
		List<ApplicationInterface> appList = authServer.search(filter);
		for (ApplicationInterface app : appList) {
			FolderInterface folder = app.getParent();
			if (folder != null) {
				FolderInterface parentFolder = folder.getParent();
				if (parentFolder != null) {
					String name = parentFolder.getName();
					if (!applicationList.contains(name)) {
						applicationList.add(name);
					}
				}
			}
		}

		// also add the app that might set IsGridCapable:<app_name> as keyword
		PathUrl pathURL = PathUrl.newPathUrlFromAbsolutePath(authServer, "/System/Applications");
		// Second pass: every subfolder of /System/Applications is checked for a grid-capable
		// keyword.
		FolderInterface appFolder = (FolderInterface) authServer.getObjectByPath(pathURL);
		List<FolderInterface> allItems = appFolder.getSubfolders();

		for (FolderInterface folder : allItems) {
			// check the keywords of each application folder
			List<String> keywordList = folder.getKeywords();
			for (Iterator keywordIterator = keywordList.iterator(); keywordIterator.hasNext(); ) {
				Object obj = keywordIterator.next();
				// An exact keyword, compared ignoring case, adds the folder's name once.
				if (obj.toString().equalsIgnoreCase(GRIDCAPABLE)) {
					// we check if we have already seen the application
					if (!applicationList.contains(folder.getName())) {
						applicationList.add(folder.getName());
					}
				} else if (obj.toString().startsWith(GRIDCAPABLE) 
					|| obj.toString().startsWith(GRIDCAPABLE2)) {
					//we want to parse the string to see if the app is capable
					String[] words = obj.toString().split(":");
					// Example: "IsGridCapable:App1" splits into ["IsGridCapable", "App1"]; the
					// folder's own name is what gets added, not the text after the colon.
					String appName = words[1].trim();
					// add the folder name if not yet in the list
					if (appName != null && !applicationList.contains(folder.getName())) {
						applicationList.add(folder.getName());
					}
				}
			}
		}
		// Sorting comes first, then the prompt text is inserted at index 0, so index 0 holds the
		// prompt rather than an application name.
		Collections.sort(applicationList);
		applicationList.add(0,bundle.getString("GridApplicationWizard.selectapp.label.txt"));

		return applicationList;	
	}
	
	/**
	 * get all grid capable SAS Applications
	 * @return
	 */
	public List<String> getExistingSASApplications() {
		return m_availableSASApplications;
	}
	
	public void updateRemoteGAO(GAOTemplate t, ServerInterface authServer) throws RemoteException, MdException, ServiceException {
		// look in the new server component for grid options set objects
		if (m_OMRGridServer == null) {
			m_OMRGridServer = (OMRGridServer)getGridServerObject(m_server);
		}
		// Finds the stored option set by metadata id and name; when none is found the call does
		// nothing. The options are set on the object but not updated here, so the caller decides
		// when to persist.
		GridApplicationInterface remoteGAO = m_OMRGridServer.getGridOptionsSet(t.getMetaId(), t.getName(), authServer);
		if (remoteGAO != null) {
			remoteGAO.setName(t.getName());
			updateRemoteGAO(remoteGAO, t.getSASOptions(), t.getGridOptions(), t.getRequiredResources());
		}
	}
	
	public void deleteMetadataGAO(GAOTemplate t, ServerInterface server, boolean toDelete) throws RemoteException, ServiceException, MdException {
		// look in the new server component for grid options set objects
		if (m_OMRGridServer == null) {
			m_OMRGridServer = (OMRGridServer)getGridServerObject(m_server);
		}
		GridApplicationInterface gridApp =  m_OMRGridServer.getGridOptionsSet
			(t.getMetaId(), t.getName(), server);
		if (gridApp != null) {
			PathUrl gridPath = gridApp.getPathUrl();
			GridApplicationInterface gridByPath = (GridApplicationInterface)server.getObjectByPath(gridPath);	

			try {
				// User mappings are removed before deletion so that no mapping keeps pointing at
				// the removed set; both the looked-up object and the path-resolved one are
				// deleted.
				removeUserMappings(gridByPath, server);	
				if (Workspace.isDebug()) {
					System.out.println("Delete grid options set: " + gridApp.getName());
				}
				gridByPath.delete();
				gridApp.delete();
			} catch (IndexOutOfBoundsException e) {
				// Caused by removeUserMappings() losing track of the template as the thread goes through the loop
			}

		} else {
			// A missing option set is reported as a RemoteException so callers handle it with
			// their other remote errors.
			throw new RemoteException("Can't find grid application \"" + 
					t.getName() + "\", \"" + t.getMetaId() + "\" to delete.");
		}		
	}
	
	public GridApplicationInterface getNewRemoteGAO(String name, String sasOption, String gridOption, String requiredResource, 
			FolderInterface folder, ServerInterface server) throws ServiceException, RemoteException, MdException {
		// Finds the information service through the default discovery service; it creates the new
		// metadata object.
		DiscoveryServiceInterface dsi = DiscoveryService.defaultInstance();
        Class[] desiredServiceCapabilities =
            new Class[] {
                InformationServiceInterface.class					
            };
        ServiceTemplate serviceTemplate = new ServiceTemplate(desiredServiceCapabilities, null);
        InformationServiceInterface informationService =
            (InformationServiceInterface) dsi.findService(serviceTemplate);
        GridApplicationInterface gridApp = null;
        if (folder != null) {
	        // The object is created in the folder, updated once, and then given its options; those
	        // option changes persist only when the caller updates again, as createNewMetadataGAO
	        // does.
	        gridApp = (GridApplicationInterface)informationService.newMetadataInFolder
	        	(folder,folder.getRepository(), GOSPUBLICTYPE,name);
	        gridApp.update();
	        gridApp = updateRemoteGAO(gridApp, sasOption, gridOption, requiredResource);
        } else {
        	MessageUtil.displayMessage(bundle.getString("GridServerPropertyPanel.noGAOfolder.error.txt"));
        }
        return gridApp;	
	}

	/**
	 * update GAO Metadata Object with current local attributes
	 * @param gridGao
	 * @param sasOption
	 * @param gridOption
	 * @param requiredResource
	 * @throws ServiceException 
	 * @throws RemoteException 
	 */
	public GridApplicationInterface updateRemoteGAO(
			GridApplicationInterface gridGao, String sasOption, String gridOption, String requiredResource) throws ServiceException, RemoteException {	
		
		String delims = " ";
		// Each string is split on single spaces: "-a -b" gives ["-a", "-b"], "" gives [""], and a
		// double space adds an empty token; the object is not updated here.
		String[] gridOptionTokens = gridOption.split(delims);
		List<String> gridOptions = new ArrayList<String>();
		for (String token : gridOptionTokens) {
			gridOptions.add(token);
		}
		gridGao.setGridOptions(gridOptions);
		
		String[] sasOptionTokens = sasOption.split(delims);
		List<String> sasOptions = new ArrayList<String>();
		for (String token : sasOptionTokens) {
			sasOptions.add(token);
		}
		gridGao.setSASOptions(sasOptions);
		
		
		String[] requiredResourceTokens = requiredResource.split(delims);
		List<String> requiredResources = new ArrayList<String>();
		for (String token : requiredResourceTokens) {
			requiredResources.add(token);
		}
		gridGao.setRequiredResources(requiredResources);
		return gridGao;
	}
	
	
	/**
	 * find BasicMetadataUuser in the list of users 
	 * @param uName
	 */
	public BasicMetadataUser findUserByName(String uName, ServerInterface s) {
		try {
			// The first lookup fetches all users and groups once; later lookups reuse the cache.
			if (m_totalUserGroups == null) {
				m_totalUserGroups = getTotalUsers(s);
			}
			for(BasicMetadataUser u: m_totalUserGroups) {
				// Matches the login name or the display name ignoring case, so "jdoe" and a
				// display name typed in another case both resolve to the same entry.
				if (u.userName.equalsIgnoreCase(uName) || ((u.userDisplayName != null) && (u.userDisplayName.equalsIgnoreCase(uName)))) {
					return u;
				}
			}
			// when metadata does not contain the user,
			// create a user with an empty id
			return new BasicMetadataUser(uName, "");
		} catch (Exception e) {
			// null comes back only when fetching the identities fails; an unknown name instead
			// yields a user with an empty id.
			e.printStackTrace();
		}
		//did not find user in our list
		return null;
	}
	
	/**
	 * remove all user mappings for this Metadata GAO
	 * @param gao
	 * @param s: active server
	 */
	public void removeUserMappings(GridApplicationInterface gao, ServerInterface s) throws MdException, RemoteException, ServiceException {
		// Resolves the wrapper on demand, as the other metadata methods do.
		if (m_OMRGridServer == null) {
			m_OMRGridServer = (OMRGridServer)getGridServerObject(m_server);
		}
		List<PropertySet> gridProperties = m_OMRGridServer.getPropertySetNames();
		
		for (Iterator<PropertySet> iterator = gridProperties.iterator(); iterator.hasNext();) {
			PropertySet appNameMappingSet = iterator.next();
			AssociationList propList = appNameMappingSet.getSetProperties();
			String thisAppName = appNameMappingSet.getName();	
			// Any failure while walking one property set is swallowed and the loop continues with
			// the next set.
			try {
				// Walks the properties from last to first and inspects those whose source
				// transformations include the option set being removed.
				for (int i = propList.size()-1; i >= 0; i--) {
					if ((propList.get(i) instanceof Property)) {
						Property property = (Property) propList.get(i);
						if (property == null || property.getSourceTransformations().size() == 0) {
							continue;
						} else {
							List<PropertySet> assocGAOList = property.getSourceTransformations();
							for (Iterator sourceIterator = assocGAOList.iterator(); sourceIterator.hasNext();) {
								CMetadata transformObject = (PropertySet)sourceIterator.next();
								try {
									// A match is made by metadata id, so a renamed option set is
									// still found.
									if (transformObject.getId().equals(gao.getIdentifier()))
									{
					    List<String> users = gao.getUserMappings();
					    					    for (String u : users)
					    					    {
												List<String> thisUser = new ArrayList<String>();
												thisUser.add(u);
												try {
													// Deletes one user per call and updates after each,
													// so a failing user is logged and the remaining
													// users are still removed.
													m_OMRGridServer.deleteUserMapping(thisAppName, gao.getName(), thisUser);											
													m_OMRGridServer.update();
												}	catch (Exception e) {
													System.err.println("Unable to delete user mapping: " + 
															thisAppName + ": " + thisUser);
													e.printStackTrace();
												}			    		
							    	}
									}
								} catch (NoSuchElementException e) {
									// this exception can be thrown when 
									// this propertyset doesn't exist anymore
									continue;
								}
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
	public GridServerInterface getGridServerObject(ServerInterface authServer) {
		try
		{
			// Searches for a server component of public type Server.Grid with the same name as the
			// edited component.
			FilterComponent filterComponent = new FilterComponent("PublicType", 0, "Server.Grid");
			Filter filter = new Filter();
			filter.setFilterComponent(filterComponent);
			filter.setType("ServerComponent");
			filter.setName(m_gridServer.getName());
			List<GridServerInterface> serverList = authServer.search(filter);
			// The first match is returned; with no match the edited component is wrapped in a new
			// OMRGridServer, and any exception yields null.
			if (serverList.size() > 0) {
				return serverList.get(0);
			} else {
				// we do not have our own grid server object.
				return new OMRGridServer(m_gridServer);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	

	
	
	public void createNewMetadataGAO(GAOTemplate t, ServerInterface s) throws MdException, RemoteException, ServiceException 
	{
		// Creates or finds the folder on first use; it stays null when the shared folder is
		// missing.
		if (m_gaoFolder == null) {
			m_gaoFolder = setUpGAOFolder(s);	
		}
		
		GridApplicationInterface newGao = getNewRemoteGAO(t.getName(), t.getSASOptions(), t.getGridOptions(), 
				t.getRequiredResources(), m_gaoFolder, s);
		// getNewRemoteGAO returns null only when there is no folder, after it has already shown an
		// error.
		if (newGao == null) {
			return;	// warning messages already popped up
		}
		
		// Marks the template as stored, then persists the options that were set after creation.
		t.setIsNew(false);
		newGao.update();
	}

	public void cleanUserMetadata(List<String> allApps) throws RemoteException, MdException {
		List<PropertySet> apps = m_gridServer.getPropertySets();
		// Walks from the end so that removing an entry by index does not shift entries not yet
		// visited; sets whose names are not in allApps are removed whole.
		for (int i = apps.size()-1; i >= 0; i--) {

			if (!allApps.contains(apps.get(i).getName())) {
				m_gridServer.getPropertySets().remove(i);
			} else {

				// remove users for this propertySet					
				AssociationList userNames = apps.get(i).getSetProperties();
				for (int z = userNames.size()-1; z >= 0; z--) {
					Property user = (Property) userNames.get(z);
					//if no gridOptionsSet name Associated with User, remove it. 
					if (user.getSourceTransformations().size() == 0){
						// Inside a kept set, each property with no source transformations is
						// removed, again walking from the end.
						apps.get(i).getSetProperties().remove(z);
					}
				}
			}
		}	
	}
	
	/*
	 * Workload Origin Options
	 */
	public String getWorkloadOption() {
		String workload = "";
  
        if (m_currentClient) {
        	// getting data from the current client
        	try {
        		// Current client: the workload list is joined with spaces, for example ["q1",
        		// "q2"] gives "q1 q2 ", trimmed below.
        		List<String> workloadlst = m_OMRGridServer.getGridWorkLoad();

        		for (String item : workloadlst) {
        			workload = workload + item + " ";
        		}
        		
        		
        	} catch (NullPointerException e){ //one of the workload keywords is not there, workload is complete
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        } else {	// getting data from the previous client
        	try {
				List<Property> gridProps = m_gridServer.getProperties();
				for (Iterator propIterator = gridProps.iterator(); propIterator.hasNext(); ) {
					Property p = (Property) propIterator.next();
					// found the property we are interested in
					if (p.getPropertyName().equals(WORKLOADNAME)) 
					{
						workload = p.getDefaultValue();
						break; // we only want the first one
					}
				}
			} catch (RemoteException e) {
			} catch (MdException e) {
			}
              
        }
        
        // Null and empty both become "", and any other value is trimmed.
        if (workload == null || workload.isEmpty()) {
			return "";
			} else {
				return workload.trim();
        }
	}
	
	
	public void setWorkloadOption(String workload, ServerInterface s) {
		// Example: "q1  q2 " splits into ["q1", "", "q2"], and the backward loop drops blank
		// tokens, leaving ["q1", "q2"].
		List<String> workloadList = new ArrayList<String>(Arrays.asList(workload.split(" ")));
		for (int i = workloadList.size()-1; i >= 0; i--) {
			if (workloadList.get(i).trim().length() == 0) {
				workloadList.remove(i);
			}
		}
		

		try {
			if (!m_currentClient) {	// setting data for previous client
				List<Property> gridProps = m_gridServer.getProperties();
				for (Iterator propIterator = gridProps.iterator(); propIterator.hasNext(); ) {
					Property p = (Property) propIterator.next();
					// found the property we want to modify
					if (p.getPropertyName().equals(WORKLOADNAME)) 
					{
						// The previous client stores the raw string as typed, not the cleaned
						// list.
						p.setDefaultValue(workload);
						break; // we only want to save once
					}
				}
			} else {	// saving data for current client
				if (m_OMRGridServer == null) {
					m_OMRGridServer = (OMRGridServer)getGridServerObject(m_server);
				}
				m_OMRGridServer.setGridWorkLoad(workloadList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/*
	 * Module Options
	 */
	public String getModuleOption() throws MdException, ServiceException, RemoteException {
		String moduleName = "";
        if (m_currentClient) {
        	// Current client reads the module name attribute directly; remote errors here are
        	// thrown to the caller.
        	moduleName = m_OMRGridServer.getGridModuleName();
        } else {
            try {
				List<Property> gridProps = m_gridServer.getProperties();
				for (Property p : gridProps) {
					if (p.getPropertyName().equals(MODULENAME)) {
						// There is no break, so when several properties match, the last one's
						// value is returned.
						moduleName = p.getDefaultValue();
					}
				}
			} catch (RemoteException e) {
			} catch (MdException e) {
			}
        }
        if (moduleName == null || moduleName.isEmpty()) {
        	return "";
        }
        else {
				return moduleName.trim();
        }
	}
	
	public void setModuleOption(String module, ServerInterface s) {
        if (m_currentClient) {
        	if (m_OMRGridServer == null) {
    			m_OMRGridServer = (OMRGridServer)getGridServerObject(m_server);
    		}
    		try {
				// Remote and metadata failures are ignored here; the old module name then stays on
				// the server.
				m_OMRGridServer.setGridModuleName(module);
			} catch (ServiceException e) {
			} catch (RemoteException e) {
			} catch (MdException e) {
			}
        } else {
            try {
				List<Property> gridProps = m_gridServer.getProperties();
				for (Iterator propIterator = gridProps.iterator(); propIterator.hasNext(); ) {
					Property p = (Property) propIterator.next();
					// found the property we want to modify
					if (p.getPropertyName().equals(MODULENAME)) 
					{
						p.setDefaultValue(module);
						break; // we only want to save once
					}
				}
			} catch (RemoteException e) {
			} catch (MdException e) {
			}
        }
	}

	public OMRGridServer getOMRGridServer() {
		return m_OMRGridServer;
	}
	
	/**
	 * No user context, or any service or remote error while checking membership, means not authorized.
	 */
	private boolean isAuthorized() {
		try {
			return m_user != null && m_user.isInGroup(SASADMINGROUP);
		} catch (ServiceException e) {
			return false;
		} catch (RemoteException e) {
			return false;
		}
	}

	public void sortMappingTable() {
		m_gridMappingsTable.sort(0, 1);
	}
	
	// create the hash table with data we need
	// dataMap:
	// key: gao template
	// value: list[ individual hashmap: 
	// 					key: sas applcaiton name 
	// 					value: list of users
	public void createTableDataMap() {
		// Fresh collections on every call, so a reload replaces the previous data instead of
		// adding to it.
		m_dataMap = new HashMap<GAOTemplate, List<HashMap<String, List<BasicMetadataUser>>>>();
		m_availableGAOs = new ArrayList<GAOTemplate>();
		m_availablePropertySets = new ArrayList<String>();
		// without a user context there is no server to read the mappings from
		if (m_server == null) {
			return;
		}
		try {
			// retrieve metadata GAOs and app names
			m_availableGAOs = getExistingGAOs(m_server);
			// If reading the templates fails, this call is skipped too, and the loops below run
			// over whatever lists are set.
			m_availablePropertySets = getExistingPropertySets();
		} catch (ServiceException e1) {
			e1.printStackTrace();
			popError();
		} catch (RemoteException e1) {
			e1.printStackTrace();
			popError();
		} catch (MdException e1) {
			e1.printStackTrace();
			popError();
		}

		for (GAOTemplate t : m_availableGAOs) {
			HashMap<String, List<BasicMetadataUser>> sasAppIdentityMap = new HashMap<>();
			for (String sasApp : m_availablePropertySets){
				List<BasicMetadataUser> identityList = new ArrayList<>();
				try {
					// For every template and application pair, each mapped user name is resolved
					// to a BasicMetadataUser; an error for one pair leaves that pair empty.
					List<String> userList = m_OMRGridServer.getUserMappings(sasApp, t.getName());
					for (String u : userList)
					{
						identityList.add(findUserByName(u, m_server));
					}
				} catch (ServiceException e) {
					e.printStackTrace();
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (MdException e) {
					e.printStackTrace();
				}
				
				// Only applications with at least one mapped user are kept.
				if (identityList.size() != 0) {
					sasAppIdentityMap.put(sasApp, identityList);
				}
			}
			// if we don't need to put anything in table, 
			// do not add this template
			if (!sasAppIdentityMap.isEmpty()) {
				// Example: template T with users u1 and u2 under application A and none under B
				// gives {T: [{A: [u1, u2]}]}; a template with no mappings is left out.
				List<HashMap<String, List<BasicMetadataUser>>> values = m_dataMap.get(t);
				if (values == null) {
					values = new ArrayList<HashMap<String, List<BasicMetadataUser>>>();
				}
					values.add(sasAppIdentityMap);
					m_dataMap.put(t, values);
				}
			}
	}

	public void saveTableMapping() throws ServiceException, RemoteException, MdException {
		// Resolves the wrapper on demand before reading the server's property sets and option
		// sets.
		if (m_OMRGridServer == null) {
			m_OMRGridServer = (OMRGridServer)getGridServerObject(m_server);
		}
		List<PropertySet> propertySetList = m_OMRGridServer.getPropertySetNames();
		List<OMRGridApplication> gaoList = m_OMRGridServer.getExistingGridOptionsSetList(m_server);
		// Reads the model's map, which holds the edits made in the table since it was built.
		GaoMappingTableModel model = (GaoMappingTableModel) m_gridMappingsTable.getModel();
		HashMap<GAOTemplate, List<HashMap<String, List<BasicMetadataUser>>>> dataMap = model.getDataMap();
		
		//Get the New PropertySets data map
		List<String> newPropertySetList = getNewPSListFromDataMap(dataMap, propertySetList);
		
		// for all existing PropertySets data 
		for (PropertySet ps: propertySetList) {
			for (OMRGridApplication gao: gaoList) {

				// Per property set and option set, remote users missing locally are deleted and
				// local users missing remotely are added: remote {u1, u2} and local {u2, u3} give
				// delete [u1] and add [u3].
				List<BasicMetadataUser> localUserList = model.getUserListFromLocalTemplate(gao.getName(), ps.getName(),dataMap);
				List<BasicMetadataUser> remoteUserList = getUserListFromMetadata(gao.getName(), ps);
				List<String> deleteList = new ArrayList<String>();
				List<String> addList = new ArrayList<String>();

				//build list for delete users
				for (BasicMetadataUser user : remoteUserList) {
					// contains relies on BasicMetadataUser equality, so a user resolved with a
					// different id or display name counts as different.
					if (localUserList != null && !localUserList.contains(user)) {
						deleteList.add(user.userName);
					}
				}
				//build list for add users
				for (BasicMetadataUser addUser : localUserList) {
					if ((remoteUserList != null) && (!remoteUserList.contains(addUser))) {
						addList.add(addUser.userName);
					}
				}
				//call delete API
				if (deleteList.size() > 0) {
					// Deletions are sent before additions for the same application and option set.
					m_OMRGridServer.deleteUserMapping(ps.getName(), gao.getName(), deleteList);
					if (Workspace.isDebug()) {
						String userString = "";
						for (String user: deleteList) {
							userString = userString + user + ";";
						}
						if (userString.length() > 0) {
							System.out.println("Delete user mapping in metadata:propertySetName=" + ps.getName() + " gao=" + gao.getName() + " userList=" + userString);
						}
					}
				}
				
				//call add API
				if (addList.size() > 0) {
					m_OMRGridServer.setUserMappings(ps.getName(), addList, gao);
					if (Workspace.isDebug()) {
						String userString = "";
						for (String user: addList) {
							userString = userString + user + ";";
						}
						if (userString.length() > 0) {
							System.out.println("Set user mapping in metadata:propertySetName=" + ps.getName() + " gao=" + gao.getName() + " userList=" + userString);
						}
					}
				}
			}
			// When no local template maps any user under this application, the whole property set
			// is removed from the server.
			if (isUserListFromLocalEmpty(ps.getName(), dataMap)) {
				m_OMRGridServer.removePropertySetFromServer(ps);
				if (Workspace.isDebug()) {
					System.out.println("Remove propertySet in metadata: " + ps.getName());
				}
			}
		}
		//for all new PropertySets add Map
		for (String app : newPropertySetList) {
			// Applications present only locally get all their local users added for each option
			// set, with nothing to delete.
			for (OMRGridApplication gao: gaoList) {
				List<BasicMetadataUser> localUserList = model.getUserListFromLocalTemplate(gao.getName(), app,dataMap);
				List<String> addList = new ArrayList<String>();
				
				//build the add list
				for (BasicMetadataUser addUser : localUserList) {
					addList.add(addUser.userName);
				}
				if (addList.size() > 0) {
					m_OMRGridServer.setUserMappings(app, addList, gao);
				}	
				if (Workspace.isDebug()) {
					String userString = "";
					for (String user: addList) {
						userString = userString + user + ";";
					}
					if (userString.length() > 0) {
						System.out.println("Set user mapping in new PropertySet in metadata: propertySetName=" + app + " gao=" + gao.getName() + " userList=" + userString);
					}
					}
			}
		}
	}
	
	private List<BasicMetadataUser> getUserListFromMetadata(String gaoName, PropertySet ps) throws RemoteException, MdException, ServiceException {
		List<BasicMetadataUser> remoteUsers = new ArrayList<BasicMetadataUser>();
		// Each stored name is resolved through findUserByName, so names unknown to metadata become
		// users with an empty id.
		List<String> userStrings = m_OMRGridServer.getUserMappings(ps.getName(), gaoName);
		for (String user: userStrings) {
			remoteUsers.add(findUserByName(user, m_server));
		}
		return remoteUsers;
	}
	
	private boolean isUserListFromLocalEmpty(String app, HashMap<GAOTemplate, List<HashMap<String,List<BasicMetadataUser>>>>  dataMap) {

		// Returns false as soon as any map in any template has a key equal to app ignoring case,
		// otherwise true.
		for (Map.Entry<GAOTemplate, List<HashMap<String, List<BasicMetadataUser>>>> pairs : dataMap.entrySet()) {
			List<HashMap<String, List<BasicMetadataUser>>> mapList = pairs.getValue();
			for (HashMap<String, List<BasicMetadataUser>> map: mapList) {
				for (Map.Entry<String, List<BasicMetadataUser>> entry: map.entrySet()) {
					String sasAppName = entry.getKey();
					if (sasAppName.equalsIgnoreCase(app)) {
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	private List<String> getNewPSListFromDataMap(HashMap<GAOTemplate, List<HashMap<String,List<BasicMetadataUser>>>>  dataMap, List<PropertySet> propertySetList) throws RemoteException {


		List<String> appListInMap = new ArrayList<String>();
		List<String> newPropertySetList = new ArrayList<String>();
		/*For each GAOTemplate in the dataMap
		 * map  -all the app in all the dataMaps are added to appListInMap
		 */
		for ( Map.Entry<GAOTemplate, List<HashMap<String,List<BasicMetadataUser>>>> pairs : dataMap.entrySet() ){
			List<HashMap<String, List<BasicMetadataUser>>> mapList = pairs.getValue();
			for (HashMap<String, List<BasicMetadataUser>> map: mapList) {
				for (Map.Entry<String, List<BasicMetadataUser>> entry: map.entrySet()) {
					// Collects each application key once across all templates.
					if (!appListInMap.contains(entry.getKey())) {
						appListInMap.add(entry.getKey());
					}
				}
			}
		}
		for (String app: appListInMap) {
			boolean found = false;
			for (PropertySet ps: propertySetList) {
				// Names are compared ignoring case, so local "app1" and stored "App1" count as the
				// same set and "app1" is not treated as new.
				if (ps.getName().equalsIgnoreCase(app)) {
						found = true;
				}
			}
			if (!found) {
				newPropertySetList.add(app);
			}
		}
		return newPropertySetList;
	}
	
	public boolean isSASAppGridCapable(String sasAppName) {
		// Checks against the list read in initialize, ignoring case, including its prompt entry at
		// index 0.
		List<String> appList = getExistingSASApplications();
		for (String app: appList) {
			if (sasAppName.equalsIgnoreCase(app)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean popupSASAppNotGridCapable() {
		// True only when the user presses OK on the warning.
		return (JOptionPane.showConfirmDialog(this,
				bundle
				.getString("GridServerPropertyPanel.Warning.SASAPPnotGridCapable.txt"),
				bundle
				.getString("GridServerPropertyPanel.ConfirmDelete.WindowTitle.txt"),
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION);
	}

	/**
	 * @return the m_gridMappingsTable
	 */
	public WsTable getMappingTable() {
		return m_gridMappingsTable;
	}

	/**
	 * @return the m_totalUsers
	 */
	public List<BasicMetadataUser> getTotalUsers() {
		// Fills the cache of all users and groups on first use, which also rebuilds m_totalUsers;
		// the returned list holds only identities whose smart type is "user", and a fetch failure
		// returns null.
		if (m_totalUserGroups == null) {
			try {
				m_totalUserGroups = getTotalUsers(m_server);
			} catch (ServiceException e) {
				e.printStackTrace();
				return null;
			} catch (RemoteException e) {
				e.printStackTrace();
				return null;
			} catch (MdException e) {
				e.printStackTrace();
				return null;
			}
		}
		return m_totalUsers;
	}
	/**
	 * @return the m_availableGAOs
	 */
	public List<GAOTemplate> getTotalGaoTemplate() {
		return m_availableGAOs;
	}

	/**
	 * @param gaoList the m_availableGAOs to set
	 */
	public void setTotalGaoTemplate(List<GAOTemplate> gaoList) {
		// Replaces the list reference itself; the caller's list becomes the panel's list.
		m_availableGAOs = gaoList;
	}

	public ServerInterface getServer() {
		return m_server;
	}
	
	public void setWorkload(String workload) {
		// Stored for saveAdvancedOptions, which writes it on the next save.
		m_workload = workload;
	}
	
	public void setModule(String module) {
		m_module = module;
	}
	
	
	
	/**
	 * Allows subclasses to create a customized FinishString
	 * @return String the FinishString 
	 */
	@Override
	public String createFinishString()
	{
		// No finish text is built for this tab, so the result is always empty.
		return ""; 
	}
	
	
	
	
}
