package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

/**
 * A grid options set as the grid server panel keeps it: its name, its three option texts (each a
 * list separated by spaces) and the id of its metadata object, null for a set made in this
 * session. Templates are keys of the panel's mapping data map, the same instances as in its list
 * of grid options sets, so they compare by identity.
 */
public class GAOTemplate
{
   private final String m_name;
   private final String m_gridOptions;
   private final String m_requiredResources;
   private final String m_sasOptions;
   private final String m_metaId;
   /**
    * True exactly when no metaId was given. setIsNew can change it later, while the id itself
    * stays fixed.
    */
   private boolean m_isNew;

   /**
    * The fifth and sixth arguments are not kept: the panel passes "" and null and nothing reads
    * them.
    */
   public GAOTemplate(String name, String gridOptions, String requiredResources, String sasOptions,
                      String unusedText, Object unusedValue, String metaId)
   {
      // Kept as given, unchecked. getUserListFromLocalTemplate calls equalsIgnoreCase on the name,
      // so a set in the data map needs a non-null name.
      m_name = name;
      m_gridOptions = gridOptions;
      m_requiredResources = requiredResources;
      m_sasOptions = sasOptions;
      m_metaId = metaId;
      m_isNew = metaId == null;
   }

   public String getName()
   {
      return m_name;
   }

   public String getGridOptions()
   {
      return m_gridOptions;
   }

   public String getRequiredResources()
   {
      return m_requiredResources;
   }

   public String getSASOptions()
   {
      return m_sasOptions;
   }

   public String getMetaId()
   {
      return m_metaId;
   }

   /**
    * Marks whether the set still has to be created in metadata.
    */
   public void setIsNew(boolean isNew)
   {
      m_isNew = isNew;
   }
}
