/*
 * Opens a JDBC connection to a MySQL database from host, port and database name, runs update
 * statements on it and closes it. The connection lives in a static field shared by every instance.
 * connect() opens a new connection only while that field is null or closed, so a handler built
 * while another's connection is open keeps that connection, whatever its own url. Errors go to the
 * console with the configured prefix instead of being thrown.
 */
package at.julian.star.lobbysystem.MySQL;

import at.julian.star.lobbysystem.files.ConfigHandler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

public class SQLHandler
{
	
	public static Connection con;
	
	String url;
	String user;
	String password;
	
	public SQLHandler(String host, String port, String databank, String user, String password) throws SQLException
	{
		this.url = "jdbc:mysql://" + host + ":" + port + "/" + databank;
		this.user = user;
		this.password = password;
		connect();
		// connect() swallows its own failure, so this check is what makes the constructor throw.
		if(!isMySQLConnected())
		{
			throw new SQLException("No connection to " + url);
		}
	}
	
	//Connects again when there is no open connection
	public void connect()
	{
		if(isMySQLConnected())
		{
			return;
		}
		try
		{
			con = DriverManager.getConnection(url, user, password);
			Bukkit.getConsoleSender().sendMessage(ConfigHandler.getPrefix() + " §aMySQL connected");
		} catch (SQLException ex)
		{
			Bukkit.getConsoleSender().sendMessage(ConfigHandler.getPrefix() + " §cMySQL connection failed: §7" + ex.getMessage());
		}
	}
	
	public boolean isMySQLConnected()
	{
		try
		{
			return con != null && !con.isClosed();
		} catch (SQLException ex)
		{
			return false;
		}
	}
	
	public void update(String qry)
	{
		try (Statement st = con.createStatement())
		{
			st.executeUpdate(qry);
		} catch (SQLException ex)
		{
			Bukkit.getConsoleSender().sendMessage(ConfigHandler.getPrefix() + " §cMySQL error: §7" + ex.getMessage());
		}
	}
	
	public void close()
	{
		try
		{
			if(con != null)
			{
				con.close();
			}
		} catch (SQLException ex)
		{
			Bukkit.getConsoleSender().sendMessage(ConfigHandler.getPrefix() + " §cMySQL error: §7" + ex.getMessage());
		}
	}
}
