package com.sec.android.service.health.cp.common;

import android.util.Log;

import java.util.HashMap;

/**
 * Picks the platform server once, at class load, from the fixed SERVER_PHASE. In PRD it also maps
 * a mobile country code (MCC) string to a RegionGroup that selects the server.
 */
public class HttpConnectionConstants {

    /**
     * This is private static final, so the branch in the static block is fixed at build time. With
     * STG2, only the STG2 branch runs, and getPlatformServerURL returns HTTP_SERVER without
     * looking at the MCC.
     */
    private static final ServerPhase SERVER_PHASE = ServerPhase.STG2;

    public static final String TAG = HttpConnectionConstants.class.getCanonicalName();

    /**
     * Assigned only in the DEV and STG2 branches. PRD leaves it unset, and getPlatformServerURL
     * does not read it in PRD.
     */
    public static String HTTP_SERVER;

    /**
     * The port follows the scheme: 80 with plain HTTP in DEV, 443 whenever HTTPS_ENABLE is true.
     * Change the two together.
     */
    public static int HTTP_PORT;

    public static boolean HTTPS_ENABLE;

    public static boolean IS_DEV_SERVER;

    private static final String SERVER_ADDR_EU = "eu-api.region.example";
    public static final String SERVER_ADDR_US = "api.region.example";
    private static final String SERVER_ADDR_CN = "cn-api.region.example";
    private static final String SERVER_ADDR_KR = "kr-api.region.example";

    /**
     * Written only by initializeCountryMap during class initialization and never changed
     * afterwards. Once initialization finishes, reads from any thread see the full table without
     * locking.
     */
    private static HashMap<String, RegionGroup> countryMap;

    /**
     * A group names a server, not a geographic area. For example, 308 (Saint Pierre and Miquelon)
     * maps to EU, while 535 (Guam) maps to US.
     */
    public static enum RegionGroup {
        US, EU, CN, KR
    }

    private static enum ServerPhase {
        DEV, STG1, STG2, PRD
    }

    static {
        // Calling any static method of this class triggers this block first, so the map is filled
        // before getRegionGroup dereferences countryMap, which has no null check.
        initializeCountryMap();
        if (SERVER_PHASE == ServerPhase.DEV) {
            HTTP_SERVER = "203.0.113.1";
            HTTP_PORT = 80;
            HTTPS_ENABLE = false;
            IS_DEV_SERVER = true;

        } else if (SERVER_PHASE == ServerPhase.STG2) {
            HTTP_SERVER = "203.0.113.2";
            HTTP_PORT = 443;
            HTTPS_ENABLE = true;
            IS_DEV_SERVER = false;
        } else {
            // PRD reaches this branch. No host is set here because PRD picks a host per region in
            // getPlatformServerURL.
            HTTP_PORT = 443;
            HTTPS_ENABLE = true;
            IS_DEV_SERVER = false;
        }
    }

    /**
     * Returns a host only, with no scheme or port. Outside PRD it returns HTTP_SERVER for any MCC,
     * including null. In PRD: "450" gives the KR host, "460" the CN host, "310" the US host, and
     * an unmapped "999" the EU host.
     */
    public static String getPlatformServerURL(String deviceMcc) {
        if (SERVER_PHASE != ServerPhase.PRD) {
            return HTTP_SERVER;
        }

        // EU is both the starting value and the result for any MCC the map does not hold.
        String url = SERVER_ADDR_EU;

        // A null or empty MCC is never a key in the map, so the lookup returns null and the method
        // falls back to EU.
        RegionGroup regionGroup = getRegionGroup(deviceMcc);
        // Unknown MCCs are not in the map and fall back to the EU server
        if (regionGroup == null) {
            Log.d(TAG, "MCC is unkown. Directing to default server, EU.");
            return url;
        }

        // A switch on a null enum throws NullPointerException. That is why the null check above
        // must stay ahead of this line.
        switch (regionGroup) {
            case US:
                url = SERVER_ADDR_US;
                break;
            case EU:
                url = SERVER_ADDR_EU;
                break;
            case CN:
                url = SERVER_ADDR_CN;
                break;
            case KR:
                url = SERVER_ADDR_KR;
                break;
            // Reached only if a RegionGroup constant is added without a case here. The URL then
            // stays on EU.
            default:
                Log.d(TAG, "MCC is unkown. Directing to default server, EU.");
                break;
        }
        return url;
    }


    /**
     * Returns null for any MCC not in the map. Matching is exact, so "0450", "450 " and "45" all
     * return null. "-1" and "901" are mapped to EU explicitly, so they return EU rather than null,
     * even though the routing outcome matches the fallback.
     */
    public static RegionGroup getRegionGroup(String deviceMcc) {
        // Logs on every call at debug level, including null results.
        Log.d(TAG, "RegionGroup for " + deviceMcc + " is " + countryMap.get(deviceMcc));
        return countryMap.get(deviceMcc);
    }

    private static void initializeCountryMap() {

        // Keys are MCC strings, mostly three digits. A repeated put silently replaces the earlier
        // group, so each key must appear only once. The value in each put decides the group; the
        // section headings do not.
        countryMap = new HashMap<String, RegionGroup>();

        // Unknown
        countryMap.put("-1",  RegionGroup.EU); // unknown
        // EU
        countryMap.put("202", RegionGroup.EU); // Greece
        countryMap.put("204", RegionGroup.EU); // Netherlands
        countryMap.put("206", RegionGroup.EU); // Belgium
        countryMap.put("208", RegionGroup.EU); // France
        countryMap.put("212", RegionGroup.EU); // Monaco
        countryMap.put("213", RegionGroup.EU); // Andorra
        countryMap.put("214", RegionGroup.EU); // Spain
        countryMap.put("216", RegionGroup.EU); // Hungary
        countryMap.put("218", RegionGroup.EU); // Bosnia and Herzegovina
        countryMap.put("219", RegionGroup.EU); // Croatia
        countryMap.put("220", RegionGroup.EU); // Serbia and Montenegro(Serbia)
        countryMap.put("222", RegionGroup.EU); // Italy
        countryMap.put("225", RegionGroup.EU); // Vatican city state
        countryMap.put("226", RegionGroup.EU); // Romania
        countryMap.put("228", RegionGroup.EU); // Switzerland
        countryMap.put("230", RegionGroup.EU); // Czech Republic
        countryMap.put("231", RegionGroup.EU); // Slovak Republic
        countryMap.put("232", RegionGroup.EU); // Austria
        countryMap.put("234", RegionGroup.EU); // United Kingdom
        countryMap.put("235", RegionGroup.EU); // United Kingdom
        countryMap.put("238", RegionGroup.EU); // Denmark
        countryMap.put("240", RegionGroup.EU); // Sweden
        countryMap.put("242", RegionGroup.EU); // Norway
        countryMap.put("244", RegionGroup.EU); // Finland
        countryMap.put("246", RegionGroup.EU); // Lithuania
        countryMap.put("247", RegionGroup.EU); // Latvia
        countryMap.put("248", RegionGroup.EU); // Estonia
        countryMap.put("250", RegionGroup.EU); // Russia
        countryMap.put("255", RegionGroup.EU); // Ukraine
        countryMap.put("257", RegionGroup.EU); // Belarus
        countryMap.put("259", RegionGroup.EU); // Moldova
        countryMap.put("260", RegionGroup.EU); // Poland
        countryMap.put("262", RegionGroup.EU); // Germany
        countryMap.put("266", RegionGroup.EU); // Gibraltar
        countryMap.put("268", RegionGroup.EU); // Portugal
        countryMap.put("270", RegionGroup.EU); // Luxembourg
        countryMap.put("272", RegionGroup.EU); // Ireland
        countryMap.put("274", RegionGroup.EU); // Iceland
        countryMap.put("276", RegionGroup.EU); // Albania
        countryMap.put("278", RegionGroup.EU); // Malta
        countryMap.put("280", RegionGroup.EU); // Cyprus
        countryMap.put("282", RegionGroup.EU); // Georgia
        countryMap.put("283", RegionGroup.EU); // Armenia
        countryMap.put("284", RegionGroup.EU); // Bulgaria
        countryMap.put("286", RegionGroup.EU); // Turkey
        countryMap.put("288", RegionGroup.EU); // Faroe Islands
        countryMap.put("290", RegionGroup.EU); // Greenland
        countryMap.put("292", RegionGroup.EU); // San Marino
        countryMap.put("293", RegionGroup.EU); // Slovenia
        countryMap.put("294", RegionGroup.EU); // Macedonia
        countryMap.put("295", RegionGroup.EU); // Liechtenstein
        countryMap.put("297", RegionGroup.EU); // Montenegro
        // US
        countryMap.put("302", RegionGroup.US); // Canada
        // Under the US heading but mapped to EU.
        countryMap.put("308", RegionGroup.EU); // Saint Pierre and Miquelon
        countryMap.put("310", RegionGroup.US); // USA
        countryMap.put("311", RegionGroup.US); // USA
        countryMap.put("316", RegionGroup.US); // USA

        countryMap.put("330", RegionGroup.US); // Puerto Rico
        countryMap.put("332", RegionGroup.US); // Dominica
        countryMap.put("334", RegionGroup.US); // Mexico
        countryMap.put("338", RegionGroup.US); // Jamaica
        // Mapped to EU even though the entries around it are US.
        countryMap.put("340", RegionGroup.EU); // Guadeloupe, French Antilles
        countryMap.put("342", RegionGroup.US); // Barbados
        countryMap.put("344", RegionGroup.US); // Antigua and Barbuda

        // EU
        countryMap.put("346", RegionGroup.EU); // Cayman Islands
        countryMap.put("348", RegionGroup.EU); // British Virgin Islands

        countryMap.put("350", RegionGroup.EU); // Bermuda
        countryMap.put("352", RegionGroup.US); // Grenada
        countryMap.put("354", RegionGroup.EU); // Montserrat
        countryMap.put("356", RegionGroup.US); // Saint Kitts and Nevis
        countryMap.put("358", RegionGroup.US); // Saint Lucia
        countryMap.put("360", RegionGroup.US); // Saint Vincent and the Grenadines
        countryMap.put("362", RegionGroup.EU); // Netherlands Antilles
        countryMap.put("363", RegionGroup.EU); // Aruba
        countryMap.put("364", RegionGroup.US); // Bahamas
        countryMap.put("365", RegionGroup.EU); // Anguilla
        countryMap.put("366", RegionGroup.US); // Dominica
        countryMap.put("368", RegionGroup.US); // Cuba
        countryMap.put("370", RegionGroup.US); // Dominican Republic
        countryMap.put("372", RegionGroup.US); // Haiti
        countryMap.put("374", RegionGroup.US); // Trinidad and Tobago
        countryMap.put("376", RegionGroup.EU); // Turks and Caicos Islands

        countryMap.put("400", RegionGroup.EU); // Azerbaijan
        countryMap.put("401", RegionGroup.EU); // Kazakhstan
        countryMap.put("402", RegionGroup.EU); // Bhutan
        countryMap.put("404", RegionGroup.EU); // India
        countryMap.put("405", RegionGroup.EU); // India

        // EU
        countryMap.put("410", RegionGroup.EU); // Pakistan
        countryMap.put("412", RegionGroup.EU); // Afghanistan
        countryMap.put("413", RegionGroup.EU); // Sri Lanka
        countryMap.put("414", RegionGroup.EU); // Myanmar
        countryMap.put("415", RegionGroup.EU); // Lebanon
        countryMap.put("416", RegionGroup.EU); // Jordan
        countryMap.put("417", RegionGroup.EU); // Syrian Arab Republic
        countryMap.put("418", RegionGroup.EU); // Iraq
        countryMap.put("419", RegionGroup.EU); // Kuwait
        countryMap.put("420", RegionGroup.EU); // Saudi Arabia
        countryMap.put("421", RegionGroup.EU); // Yemen
        countryMap.put("422", RegionGroup.EU); // Oman
        countryMap.put("423", RegionGroup.EU); // Palestinian
        countryMap.put("424", RegionGroup.EU); // United Arab Emirates
        countryMap.put("425", RegionGroup.EU); // Israel
        countryMap.put("426", RegionGroup.EU); // Bahrain
        countryMap.put("427", RegionGroup.EU); // Qatar
        countryMap.put("428", RegionGroup.EU); // Mongolia
        countryMap.put("429", RegionGroup.EU); // Nepal
        countryMap.put("430", RegionGroup.EU); // United Arab Emirates
        countryMap.put("431", RegionGroup.EU); // United Arab Emirates
        countryMap.put("432", RegionGroup.EU); // Iran
        countryMap.put("434", RegionGroup.EU); // Uzbekistan
        countryMap.put("436", RegionGroup.EU); // Tajikistan
        countryMap.put("437", RegionGroup.EU); // Kyrgyz Republic
        countryMap.put("438", RegionGroup.EU); // Turkmenistan
        countryMap.put("440", RegionGroup.EU); // Japan
        countryMap.put("441", RegionGroup.EU); // Japan

        // KR covers only 450 and 467; every other key in the 4xx range maps to EU or CN.
        countryMap.put("450", RegionGroup.KR); // South Korea
        countryMap.put("452", RegionGroup.EU); // Viet Nam

        // CN covers 454, 455 and 460. The 466 entry maps to EU.
        countryMap.put("454", RegionGroup.CN); // Hong Kong
        countryMap.put("455", RegionGroup.CN); // Macau

        countryMap.put("456", RegionGroup.EU); // Cambodia
        countryMap.put("457", RegionGroup.EU); // Lao People's Democratic Republic
        countryMap.put("460", RegionGroup.CN); // China
        countryMap.put("466", RegionGroup.EU); // Taiwan
        countryMap.put("467", RegionGroup.KR); // Democratic People's Republic of Korea
        countryMap.put("470", RegionGroup.EU); // Bangladesh
        countryMap.put("472", RegionGroup.EU); // Maldives
        countryMap.put("502", RegionGroup.EU); // Malaysia
        countryMap.put("505", RegionGroup.EU); // Australia
        countryMap.put("510", RegionGroup.EU); // Indonesia
        countryMap.put("514", RegionGroup.EU); // Timor-Leste (East Timor)
        countryMap.put("515", RegionGroup.EU); // Philippines
        countryMap.put("520", RegionGroup.EU); // Thailand
        countryMap.put("525", RegionGroup.EU); // Singapore
        countryMap.put("528", RegionGroup.EU); // Brunei Darussalam
        countryMap.put("530", RegionGroup.EU); // New Zealand

        countryMap.put("534", RegionGroup.US); // Northern Mariana Islands
        countryMap.put("535", RegionGroup.US); // Guam

        countryMap.put("536", RegionGroup.EU); // Nauru
        countryMap.put("537", RegionGroup.EU); // Papua New Guinea
        countryMap.put("539", RegionGroup.EU); // Tonga
        countryMap.put("540", RegionGroup.EU); // Solomon Islands
        countryMap.put("541", RegionGroup.EU); // Vanuatu
        countryMap.put("542", RegionGroup.EU); // Fiji
        countryMap.put("543", RegionGroup.EU); // Wallis and Futuna Islands
        countryMap.put("544", RegionGroup.EU); // American Samoa
        countryMap.put("545", RegionGroup.EU); // Kiribati
        countryMap.put("546", RegionGroup.EU); // New Caledonia
        countryMap.put("547", RegionGroup.EU); // French Polynesia (includes Tahiti)
        countryMap.put("548", RegionGroup.EU); // Cook Islands
        countryMap.put("549", RegionGroup.EU); // Samoa
        countryMap.put("550", RegionGroup.EU); // Federated States of Micronesia
        countryMap.put("551", RegionGroup.EU); // Marshall Islands
        countryMap.put("552", RegionGroup.EU); // Palau
        countryMap.put("553", RegionGroup.EU); // Tuvalu
        countryMap.put("555", RegionGroup.EU); // Niue
        countryMap.put("602", RegionGroup.EU); // Egypt
        countryMap.put("603", RegionGroup.EU); // Algeria
        countryMap.put("604", RegionGroup.EU); // Morocco
        countryMap.put("605", RegionGroup.EU); // Tunisia
        countryMap.put("606", RegionGroup.EU); // Libya
        countryMap.put("607", RegionGroup.EU); // Gambia
        countryMap.put("608", RegionGroup.EU); // Senegal
        countryMap.put("609", RegionGroup.EU); // Mauritania
        countryMap.put("610", RegionGroup.EU); // Mali
        countryMap.put("611", RegionGroup.EU); // Guinea
        countryMap.put("612", RegionGroup.EU); // Cote d'Ivoire (Ivory Coast)
        countryMap.put("613", RegionGroup.EU); // Burkina Faso
        countryMap.put("614", RegionGroup.EU); // Niger
        countryMap.put("615", RegionGroup.EU); // Togolese
        countryMap.put("616", RegionGroup.EU); // Benin
        countryMap.put("617", RegionGroup.EU); // Mauritius
        countryMap.put("618", RegionGroup.EU); // Liberia
        countryMap.put("619", RegionGroup.EU); // Sierra Leone
        countryMap.put("620", RegionGroup.EU); // Ghana
        countryMap.put("621", RegionGroup.EU); // Nigeria
        countryMap.put("622", RegionGroup.EU); // Chad
        countryMap.put("623", RegionGroup.EU); // Central African Republic
        countryMap.put("624", RegionGroup.EU); // Cameroon
        countryMap.put("625", RegionGroup.EU); // Cape Verde
        countryMap.put("626", RegionGroup.EU); // Sao Tome and Principe
        countryMap.put("627", RegionGroup.EU); // Equatorial Guinea
        countryMap.put("628", RegionGroup.EU); // Gabon
        countryMap.put("629", RegionGroup.EU); // Congo (Brazzaville)
        countryMap.put("630", RegionGroup.EU); // Congo (Kinshasa)
        countryMap.put("631", RegionGroup.EU); // Angola
        countryMap.put("632", RegionGroup.EU); // Guinea-Bissau
        countryMap.put("633", RegionGroup.EU); // Seychelles
        countryMap.put("634", RegionGroup.EU); // Sudan
        countryMap.put("635", RegionGroup.EU); // Rwanda
        countryMap.put("636", RegionGroup.EU); // Ethiopia
        countryMap.put("637", RegionGroup.EU); // Somalia
        countryMap.put("638", RegionGroup.EU); // Djibouti
        countryMap.put("639", RegionGroup.EU); // Kenya
        countryMap.put("640", RegionGroup.EU); // Tanzania
        countryMap.put("641", RegionGroup.EU); // Uganda
        countryMap.put("642", RegionGroup.EU); // Burundi
        countryMap.put("643", RegionGroup.EU); // Mozambique
        countryMap.put("645", RegionGroup.EU); // Zambia
        countryMap.put("646", RegionGroup.EU); // Madagascar
        countryMap.put("647", RegionGroup.EU); // France (Including Reunion Islands and Mayotte)
        countryMap.put("648", RegionGroup.EU); // Zimbabwe
        countryMap.put("649", RegionGroup.EU); // Namibia
        countryMap.put("650", RegionGroup.EU); // Malawi
        countryMap.put("651", RegionGroup.EU); // Lesotho
        countryMap.put("652", RegionGroup.EU); // Botswana
        countryMap.put("653", RegionGroup.EU); // Swaziland
        countryMap.put("654", RegionGroup.EU); // Comoros
        countryMap.put("655", RegionGroup.EU); // South Africa
        countryMap.put("657", RegionGroup.EU); // Eritrea
        countryMap.put("702", RegionGroup.US); // Belize
        countryMap.put("704", RegionGroup.US); // Guatemala
        countryMap.put("706", RegionGroup.US); // El Salvador
        countryMap.put("708", RegionGroup.US); // Honduras
        countryMap.put("710", RegionGroup.US); // Nicaragua
        countryMap.put("712", RegionGroup.US); // Costa Rica
        countryMap.put("714", RegionGroup.US); // Panama
        countryMap.put("716", RegionGroup.US); // Peru
        countryMap.put("722", RegionGroup.US); // Argentina
        countryMap.put("724", RegionGroup.US); // Brazil
        countryMap.put("730", RegionGroup.US); // Chile
        countryMap.put("732", RegionGroup.US); // Colombia
        countryMap.put("734", RegionGroup.US); // Venezuela
        countryMap.put("736", RegionGroup.US); // Bolivia
        countryMap.put("738", RegionGroup.US); // Guyana
        countryMap.put("740", RegionGroup.US); // Ecuador
        countryMap.put("742", RegionGroup.US); // French Guiana
        countryMap.put("744", RegionGroup.US); // Paraguay
        countryMap.put("746", RegionGroup.US); // Suriname
        countryMap.put("748", RegionGroup.US); // Uruguay
        countryMap.put("750", RegionGroup.US); // Falkland Islands (Malvinas)
        // A shared code rather than one country, mapped to EU like the default.
        countryMap.put("901", RegionGroup.EU); // International Mobile, shared code

    }
}
