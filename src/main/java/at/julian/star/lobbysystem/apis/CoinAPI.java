/*
 * Keeps each player's coin balance in the Coins table, one row per UUID. Reads use prepared
 * statements on the shared SQLHandler connection, while writes build SQL text and pass it to
 * Main.mySQL.update. Each method first checks Main.mySQL and does nothing, or returns a fallback,
 * when it is null. Amounts are rounded to two places before they are written.
 */
package at.julian.star.lobbysystem.apis;

import at.julian.star.lobbysystem.MySQL.SQLHandler;
import at.julian.star.lobbysystem.main.Main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

public class CoinAPI {
	
	public static boolean dataContainsUserCoins(UUID uuid)
	{
		if(Main.mySQL == null)
		{
			return false;
		}
		try
		{
			final PreparedStatement st = SQLHandler.con.prepareStatement("SELECT * FROM Coins WHERE uuid=?");
	
			st.setString(1, uuid.toString());
			final ResultSet rs = st.executeQuery();
	
			final boolean exists = rs.next();
	
			st.close();
			rs.close();
	
			return exists;
	
		} catch (final Exception ex)
		{
			return false;
		}
	}

	public static double getCoins(final UUID uuid)
	{
		if(Main.mySQL == null)
		{
			return 0.0;
		}
		try (PreparedStatement state = SQLHandler.con.prepareStatement("SELECT * FROM Coins WHERE uuid=?;"))
		{
			state.setString(1, uuid.toString());
			
			final ResultSet rs = state.executeQuery();
			
			if(rs.next())
			{
				// The balance is rounded to two places, so a stored 7.126 is returned as 7.13.
				return round(rs.getDouble("coins"),2);
			}
		} catch (SQLException ex)
		{
			return -1.0;
		}
		// A UUID with no row also gives -1.0, the same value as a query error.
		return -1.0;
	}
	
	public static void insertCoins(UUID uuid, Double Coins)
	{
		if(Main.mySQL == null)
		{
			return;
		}
		Main.mySQL.update("INSERT INTO Coins (uuid, coins) VALUES ('" + uuid.toString() + "', '" + round(Coins, 2) + "')");
	}

	public static void setCoins(final UUID uuid, final Double Coins)
	{
		if(Main.mySQL == null)
		{
			return;
		}
		Main.mySQL.update("UPDATE Coins SET coins='" + round(Coins, 2) + "' WHERE uuid='" + uuid.toString() + "'");
	}

	public static void addCoins(final UUID UUID, final Double Coins)
	{
		if(Main.mySQL == null)
		{
			return;
		}
		// The sum is computed inside the query and rounded again to two places there.
		Main.mySQL.update("UPDATE Coins SET coins=ROUND(coins+'" + round(Coins, 2) + "', 2) WHERE uuid='" + UUID.toString() + "'");
	}

	public static boolean hasCoins(final UUID UUID, final Double coins)
	{
		if(Main.mySQL == null)
		{
			return false;
		}
		// Because getCoins gives -1.0 for an unknown player, this is false for any amount of zero
		// or more.
		if (getCoins(UUID) >= coins)
		{
			return true;
		}

		return false;
	}

	public static void removeCoins(final UUID UUID, final Double coins)
	{
		if(Main.mySQL == null)
		{
			return;
		}
		Main.mySQL.update("UPDATE Coins SET coins=ROUND(coins-'" + round(coins, 2) + "', 2) WHERE uuid='" + UUID.toString() + "'");
	}
	
    public static double round(double value, int places)
    {
        if (places < 0)
        {
            throw new IllegalArgumentException();
        }

        // Scales by 10 to the power of places, rounds half up to a long and scales back, so 7.126
        // with places 2 becomes 712.6, then 713, then 7.13.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
	
}
