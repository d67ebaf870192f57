package com.bridetra;

///
/// Structure defining a postal address.
///
public class Address
{
    /**
     * All fields start as null, and callers set only the parts they know.
     */
    public String iPostCode;///< Post code (U.S.: zip code)

    public String iLocality;///< Locality (town)

    public String iSubAdminArea;///< Sub-administrative area (county)

    public String iAdminArea;///< Administrative area (state)

    public String iCountry;///< Country

    public String iStreet;///< Street name

    public String iBuilding;///< Building or building number

    public String iFeature;///< Other address feature such as a house name
}
