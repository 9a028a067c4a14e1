/*
 * Stand-in for the management console's settings file: named settings kept in a properties file.
 */
package com.ralnoro.workspace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class WorkspaceFile
{
   private final File m_file;
   private final Properties m_settings = new Properties();

   public WorkspaceFile(File file)
   {
      m_file = file;
      if (file.isFile())
      {
         try (InputStream in = new FileInputStream(file))
         {
            m_settings.load(in);
         }
         catch (IOException ex)
         {
            Workspace.getDefaultLogger().error("Could not read " + file, ex);
         }
      }
   }

   public String getSetting(String key)
   {
      return m_settings.getProperty(key);
   }

   public void setSetting(String key, String value)
   {
      m_settings.setProperty(key, value);
   }

   /** Writes the settings back to their file. */
   public void saveExisting()
   {
      try (OutputStream out = new FileOutputStream(m_file))
      {
         m_settings.store(out, null);
      }
      catch (IOException ex)
      {
         Workspace.getDefaultLogger().error("Could not write " + m_file, ex);
      }
   }
}
