/*
 * Holds the string constants that other classes use as preference names, preference keys and event
 * values. Each value is the result of MappedValue.getValue on one hex argument, always with the
 * same byte, short and FieldKeys.defaults() arguments, so only the hex argument tells two
 * constants apart. Anything stored under a key from here is found again only while that key's
 * argument stays the same.
 */
package com.velverex;

/**
 * The initializers call methods, so none of these fields is a compile-time constant; each read
 * goes through this class, and the first read of any field runs every initializer.
 */
public class OpaqueStrings {
	/**
	 * Each constant below is produced once, in declaration order, while the class initializes, by
	 * MappedValue.getValue with the same byte and short arguments and FieldKeys.defaults(). An
	 * exception in any of them fails initialization of the whole class, so every later use of
	 * OpaqueStrings fails as well.
	 */
	public static final String titleKeyA = new MappedValue("E6A8A814204AB407276C193E0826AF8B", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();
	/**
	 * Made right after titleKeyA from a different hex argument; nothing else in the class connects
	 * the two.
	 */
	public static final String titleKeyB = new MappedValue("F14ABB776AD75DAE54C1EEB0568AABC1", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();

	/**
	 * hostKey and tokenKey become available to other classes only once the whole class has
	 * initialized, so reading either from another static initializer runs every MappedValue call
	 * first.
	 */
	public static final String hostKey = new MappedValue("8FE224D107C0A5319BD64F8E5FB3D3D7", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();
	public static final String tokenKey = new MappedValue("9F8D875EE8FC92F5D49A81A5968E9DDE", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();

	/**
	 * Name of the SharedPreferences file that TrafficMonitor opens in init and getWeekRecords.
	 * Changing it starts from an empty file, so all saved totals and records are lost.
	 */
	public static final String prefsFileName = new MappedValue("21A7186D7A76A9FBA845C8B24D8C056E", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	/**
	 * Key for the boot-time string, formatted as "yyyy-MM-dd HH:mm:ss", that saveTrafficStats
	 * compares on every run to detect a restart.
	 */
	public static final String lastDateKey = new MappedValue(
			"48784F2C36F2C6244A1080E6B449B51E5C4E12E333963427435BB26E201BF70F", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();

	/**
	 * Key for the running totals that saveTrafficStats rewrites every five seconds.
	 */
	public static final String totalRxKey = new MappedValue(
			"EAE41FAB2C9A818440F1FB4AFDE58A71F0EF0E064D6B427E3DE3AAA37F7B53F5", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();
	/**
	 * Must give a string different from totalRxKey; if the two were equal, saving one total would
	 * overwrite the other.
	 */
	public static final String totalMobileKey = new MappedValue(
			"530531544A2B2F260D4E07D80497EA2DC42E680B73325DD6A9F1C2D99E52A397", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();
	/**
	 * Key for the per-day counters, zeroed when the date of the last sample differs from today.
	 */
	public static final String dailyRxKey = new MappedValue(
			"C3DE08B3A5B4817E36416FA309696BFBED079D9AB7AB67749DE0E0019F31507D", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();
	/**
	 * Second daily counter beside dailyRxKey; it must differ from the total keys, or the daily
	 * reset would also clear a running total.
	 */
	public static final String dailyMobileKey = new MappedValue(
			"163F4E49712763E9E8C4EBC1BA0AB2F9F2826C677123FF709BAB682F1B3402D9", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();

	/**
	 * Key for the counter readings taken at the previous sample. Each run adds only the difference
	 * from these.
	 */
	public static final String rxBaselineKey = new MappedValue(
			"3198C52603CCA36623903B663BAAA78401700A42907CC0C0DB00AFBCD6A7C9EE", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();
	/**
	 * Baseline for the second counter; it must differ from rxBaselineKey, because each counter's
	 * difference is taken from its own baseline.
	 */
	public static final String mobileBaselineKey = new MappedValue(
			"3198C52603CCA36623903B663BAAA784EA915052B5770858F74B90AAB74D296E", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();
	/**
	 * Key for the wall-clock millisecond time of the previous sample, read back to decide whether
	 * the day has changed.
	 */
	public static final String lastSampleTimeKey = new MappedValue("19A93FEA99A5DF5E3DBDFCAC6CC290B4", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	/**
	 * Key for the JSON form of the RecordList holding up to seven daily records.
	 */
	public static final String recordsKey = new MappedValue(
			"F0C039A74B5036209330D7176E2F33CB9BAB306461845F16DE1DA20A3FB905AA", (byte) 11, (short) 0,
			FieldKeys.defaults()).getValue();

	public static final String fieldA = new MappedValue("13976A9DC77CA65B5D059A851275721761F47098BF9E40277BF6B1AB0ECEA274",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();
	/**
	 * Four event values made in a row. eventAdCached is a separate constant from the literal
	 * LoadingConstants.EVENT_AD_CACHED, and nothing here makes the two equal.
	 */
	public static final String eventOpen = new MappedValue("6C8D29452B9FCC09C63F590261B9819E", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String eventState = new MappedValue("23DD64FC812332C6A0E5ACF27C052B22", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String eventAdCached = new MappedValue("31059E7656DA32BE8C8F3C6637590830", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String eventAdLoaded = new MappedValue("A580CC11F626CDF2763EAB144FCF0210", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldG = new MappedValue("9B022196313DA98C95B630CCE22DC861F74335DDBBF02A856B8683AA01E5D340",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();

	public static final String fieldI = new MappedValue(
			"20E5E48687C3719F81D64008D602693216B1CF6C0F6DB4C97A8B729DD941E4C478FF5C0B8BC7208B7FF5BE2036C62F65",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldJ = new MappedValue(
			"0125F881529C10130D3C3E9384AE0CDCF679084266C9AF7BE0E4C103778AE3B16DE03A804C963EF0A9AC2E1597C9212D29B0CB0888D974E4BC0D75C05FA32D09",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldM = new MappedValue(
			"0125F881529C10130D3C3E9384AE0CDCF679084266C9AF7BE0E4C103778AE3B13DAF8E7077B34B6E5374E2840D246ED0FE7242609F9E8F8433A6A7997DD267C9",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldO = new MappedValue(
			"0125F881529C10130D3C3E9384AE0CDCF679084266C9AF7BE0E4C103778AE3B1CE910CADCCD4B078D1DE3A83825CD0C7D37AEDE8D470D1725CA34C9885F29688",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();

	/**
	 * The three event values sent by SpeedWindow.showWindow: success with overlay permission,
	 * success without it, and failure of addView.
	 */
	public static final String msgShowOk = new MappedValue(
			"0125F881529C10130D3C3E9384AE0CDCDA562D936C88ACF3A2D98A78B32C26799017E18239024C4E044A822F9FA0E02BBAFF01CCAF5857B73523A68D0A917EF8",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();
	public static final String msgShowFallback = new MappedValue(
			"0125F881529C10130D3C3E9384AE0CDCF679084266C9AF7BE0E4C103778AE3B1B5242C2EBA482A1836FE4CE02E3346522BEC4F698798D2E857C6E6CB1722CC0C",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();
	public static final String msgShowError = new MappedValue(
			"0125F881529C10130D3C3E9384AE0CDCF679084266C9AF7BE0E4C103778AE3B1A593253C34C16F9430DA995158819452",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();

	public static final String fieldB = new MappedValue("3D80E6542141CDA71DE54605FCAAFE29515FB310E9329C8FD8AB739727726E6B",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldCapC = new MappedValue(
			"0125F881529C10130D3C3E9384AE0CDC057BC622BC2A413395ADCD0FFDC07E74AC5A19F439D47EAB95F85730E7832AF0", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldCapD = new MappedValue(
			"0125F881529C10130D3C3E9384AE0CDCEDE361B4D1029A0CADD35BB0EEFC6E2579CC418378CC9E9898F918C6E0F59075", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldCapE = new MappedValue(
			"8607337A8F084A1933EE26D895710A2B006512309BC77E456A267412C82182B3AA46D502FF440DFDC0F29BD93E34FC39", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldCapF = new MappedValue(
			"8607337A8F084A1933EE26D895710A2B006512309BC77E456A267412C82182B3D85A72177AE808313F6B656FEDD9F6D2CE8EB7DA5CF28A123DC46CD9271274DD",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldCapG = new MappedValue(
			"8607337A8F084A1933EE26D895710A2B006512309BC77E456A267412C82182B3F584145733321B792E8E2D54EC7604D5CA8E79650BA02908A86EC10EA633D6A3",
			(byte) 11, (short) 0, FieldKeys.defaults()).getValue();
	/**
	 * Made after every field above it, so a failing initializer earlier in the class means this
	 * one is never computed.
	 */
	public static final String eventAdFailed = new MappedValue("E4D975C2084754AE10554C18F0B1CA36", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	/**
	 * mainAdKey and containerAdKey are separate values, so something stored under one is not found
	 * under the other.
	 */
	public static final String mainAdKey = new MappedValue("F2A449CE0EE03C0AFFFBBF8B9AA110A6", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String containerAdKey = new MappedValue("7A61E68F53F2CA5965AEAA3BD8AC52D6", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldCapK = new MappedValue("C209CFADA694748D9B7FF8D9E5835A4D", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String fieldCapL = new MappedValue("FA8C54F139820770DDB7A3ED06BD38FA", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();

}
