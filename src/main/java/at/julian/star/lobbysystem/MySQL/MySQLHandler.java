/*
 * Checks and records which shop items a player owns in the Shop table, keyed by player UUID and
 * item ID. The lookup uses the shared connection on SQLHandler and the insert goes through
 * Main.mySQL.
 */
package at.julian.star.lobbysystem.MySQL;

import at.julian.star.lobbysystem.main.Main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

public class MySQLHandler
{
	
	public static boolean dataContainsUserItem(UUID uuid, String ID)
	{
		try (PreparedStatement st = SQLHandler.con.prepareStatement("SELECT * FROM Shop WHERE uuid=? && item=?"))
		{
			st.setString(1, uuid.toString());
			st.setString(2, ID);
			ResultSet rs = st.executeQuery();
			// One matching row is enough to count the item as owned.
			boolean exists = rs.next();
			rs.close();
			return exists;
		} catch (Exception ex)
		{
			// Any failure reads as not owned.
			return false;
		}
	}
	
	public static void insertItem(UUID uuid, String ID)
	{
		Main.mySQL.update("INSERT INTO Shop (uuid, item) VALUES ('" + uuid.toString() + "', '" + ID + "')");
	}
}
