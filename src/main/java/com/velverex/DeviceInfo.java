/*
 * Static helpers that read device state: the last known location turned into an Address, whether
 * installing from unknown sources is switched on, and whether a named package is installed. Each
 * method catches its own exceptions and returns a fallback value instead of throwing.
 */
package com.velverex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

public class DeviceInfo
{
    public static Address getLastKnownAddress(Context context)
    {
        try
        {
            LocationManager locationManager = (LocationManager)
                    context.getSystemService("location");
            // Only enabled providers are listed, and only the first one's cached fix is read; no
            // new location request is made.
            List<String> providers = locationManager.getProviders(new Criteria(), true);

            double latitude = 0;
            double longitude = 0;
            if (providers != null && providers.size() > 0)
            {
                Location location = locationManager.getLastKnownLocation(providers.get(0));

                if (location != null)
                {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
            // A position of exactly 0,0 is treated as "no fix", so a real fix at that point also
            // returns null.
            if (latitude == 0 && longitude == 0)
                return null;

            Address address = null;
            try
            {
                // Reverse geocoding asks for at most one English result. A failure here is
                // reported but not fatal, and falls through to the bare address below.
                Geocoder geoCoder = new Geocoder(context.getApplicationContext(), Locale.ENGLISH);
                List<Address> addresses =
                        geoCoder.getFromLocation(latitude, longitude, 1);

                if (addresses != null && addresses.size() > 0)
                {
                    address = addresses.get(0);
                }
            }
            catch (Exception e)
            {
                ErrorReporter.report(e);
            }

            if (address != null)
                return address;

            // Fallback when geocoding gives nothing: an Address in the default locale that carries
            // only the coordinates.
            address = new Address(Locale.getDefault());
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return address;
        }
        catch (Exception e)
        {
            ErrorReporter.report(e);
            return null;
        }
    }


    @SuppressWarnings("deprecation")
    public static boolean isUnknownSourcesAllowed(Context context, boolean def)
    {
        try
        {
            // The same setting name is read from System, Secure or Global depending on the API
            // level, defaulting to 0 when absent.
            if (Build.VERSION.SDK_INT < 3)
            {
                //use deprecated function.
                if (Settings.System.getInt(context.getContentResolver(),
                        "install_non_market_apps", 0) == 1)
                    return true;
            }
            else if (Build.VERSION.SDK_INT < 17)
            {
                if (Settings.Secure.getInt(
                        context.getContentResolver(), "install_non_market_apps", 0) == 1)
                    return true;
            }
            else
            {
                if (Settings.Global.getInt(
                        context.getContentResolver(), "install_non_market_apps", 0) == 1)
                    return true;
            }
        }
        catch (Exception e)
        {
            ErrorReporter.report(e);
            return def;
        }

        return false;
    }

    public static boolean isPackageInstalled(Context context, String packageName)
    {
        if (packageName == null || packageName.isEmpty())
            return false;

        try
        {
            // An absent package throws NameNotFoundException, which lands in the catch and gives
            // false, as does any other failure.
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_META_DATA);
            return (pi != null);
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
