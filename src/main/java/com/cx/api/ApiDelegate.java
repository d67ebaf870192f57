/*
 * Implements ServerApi by passing every call to RemoteApi with its arguments unchanged and
 * returning whatever comes back, null included. Some methods go through the one RemoteApi instance
 * held in delegate and others through RemoteApi static methods, so that instance is the only state
 * kept between calls. Several interface names differ from the remote method they reach, so the
 * mapping below is the place to look when a result does not match its name. Code written against
 * ServerApi can use either this class or LocalDatabaseApi.
 */
package com.cx.api;

import com.brimeto.online.shared.BinaryData;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.CheckDataForUpdate;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.Coupon;
import com.brimeto.online.shared.CouponItem;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.Feature;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.Poi;
import com.brimeto.online.shared.PoiBlog;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiType;
import com.brimeto.online.shared.PoiVideo;
import com.brimeto.online.shared.PopularPoi;
import com.brimeto.online.shared.User;
import com.brimeto.online.shared.WorldFeatureAndPoi;
import com.brimeto.remote.RemoteApi;

import java.util.List;

public final class ApiDelegate implements ServerApi
{
    /**
     * Created along with this object and used by the instance-level calls. The static calls, such
     * as getPoiMark, getFeature and getDesktopInfo, do not touch it.
     */
    private final RemoteApi delegate = new RemoteApi();

    @Override
    public final List<PoiType> getPoiTypes()
    {
        return delegate.getPoiTypes();
    }

    @Override
    public final List<PoiDistSubtype> getPoiDistSubtypes(long poiId)
    {
        return delegate.getSubtypesByPoiId(poiId);
    }

    @Override
    public final User loginUser(String userName, String password, String authenticationType)
    {
        // Login is handled by the static createUserBySinaWeibo, which receives all three arguments
        // in the same order.
        return RemoteApi.createUserBySinaWeibo(userName, password, authenticationType);
    }

    @Override
    public final Boolean uploadBinaryData(String comment, int type, String url, BinaryData imgData)
    {
        // A binary upload is sent as shareWeiboWithImage, and its Boolean reply is returned as it
        // is.
        return delegate.shareWeiboWithImage(comment, type, url, imgData);
    }

    @Override
    public final PoiMark getPoiMark(long poiId)
    {
        return RemoteApi.getPoiMarkById(poiId);
    }

    @Override
    public final List<PoiMark> getPoiMarksByType(int featureId)
    {
        return delegate.getPoiMarksByFeatureId(featureId);
    }

    @Override
    public final List<Cell> getCellsByParent(int cellId)
    {
        return delegate.getCellsByParentCellId(cellId);
    }

    @Override
    public final List<Cell> getCellsByPoi(long cityId)
    {
        return delegate.getCellsByRootPoiId(cityId);
    }

    @Override
    public final List<Cell> getRootCells(long countryId)
    {
        return delegate.getCellsByCountryId(countryId);
    }

    @Override
    public final List<CouponItem> getCouponItems(long rootPoiId)
    {
        return delegate.getDestCoupons(rootPoiId);
    }

    @Override
    public final List<Coupon> getCouponsByIds(List<Integer> couponIdList)
    {
        return delegate.getCouponDetailsByIds(couponIdList);
    }

    @Override
    public final DesktopInfo getDesktopInfo(long desktopId)
    {
        return RemoteApi.getDesktopInfo(desktopId);
    }

    @Override
    public final List<PoiMark> getAllPoiMarks()
    {
        // All POI marks come from the remote getPopularPoiMarks call.
        return delegate.getPopularPoiMarks();
    }

    @Override
    public final PopularPoi getPopularPoi()
    {
        // Answered by the static getAllCountries, not by a lookup for a single POI.
        return RemoteApi.getAllCountries();
    }

    @Override
    public final WorldFeatureAndPoi getWorldFeatures(long countryId, String filterCondition, int currentLevel, int maxLevel)
    {
        return RemoteApi.searchWorldFeatureByKeyWord(countryId, filterCondition, currentLevel, maxLevel);
    }

    @Override
    public final Feature getFeature(int featureId)
    {
        return RemoteApi.getFeatureById(featureId);
    }

    @Override
    public final List<Cell> getCells(long poiId)
    {
        // poiId is passed to getCellsByCountryIdV31, which belongs to the same family of remote
        // calls as the one getRootCells uses.
        return delegate.getCellsByCountryIdV31(poiId);
    }

    @Override
    public final PopularPoi getPopularPoiById(long countryId)
    {
        return RemoteApi.getDestByCountryId(countryId);
    }

    @Override
    public final List<PoiBlog> getPoiBlogs(long poiId, String lang)
    {
        return delegate.getPoiBlogByPoi(poiId, lang);
    }

    @Override
    public final List<PoiVideo> getPoiVideos(long poiId, String lang)
    {
        return delegate.getPoiVideoByPoi(poiId, lang);
    }

    @Override
    public final List<PoiMark> searchPoiMarks(long parentPoiId, Filter cellFilter, int currentLevel, int maxLevel, String filterConditionSql)
    {
        // All five search arguments, the raw filterConditionSql text included, are passed on in
        // the same order.
        return delegate.searchPoiMarkV31(parentPoiId, cellFilter, currentLevel, maxLevel, filterConditionSql);
    }

    @Override
    public final List<String> getPoiTags(long poiId, String lang)
    {
        // The tags for a POI come from searchPoiTipByKeyWord.
        return delegate.searchPoiTipByKeyWord(poiId, lang);
    }

    @Override
    public final List<CountryDestPoiItem> getCountryDestPois(long countryId, String keyWord)
    {
        // Country destination POIs come from the keyword search, with countryId and keyWord passed
        // in that order.
        return delegate.searchPoiByKeyWord(countryId, keyWord);
    }

    @Override
    public final List<String> getSuggestions(String prefixCondition)
    {
        return delegate.searchWorldFeatureTipByKeyWord(prefixCondition);
    }

    @Override
    public final List<Poi> getPois(long poiId)
    {
        return delegate.getPoiWithCouponStationCell(poiId);
    }

    @Override
    public final List<PoiMark> getPoiMarksByRegion(int regionId)
    {
        // regionId is passed to getPoiMarksByRouteId.
        return delegate.getPoiMarksByRouteId(regionId);
    }

    @Override
    public final List<String> getPoiAliases(long poiId, String lang)
    {
        // Aliases are read from the remote video tips. LocalDatabaseApi likewise reads them from
        // video titles.
        return delegate.getPoiVideoTips(poiId, lang);
    }

    @Override
    public final List<String> getPoiNames(long poiId, String lang)
    {
        // Names are read from the remote blog tips, which matches the blog titles that
        // LocalDatabaseApi reads.
        return delegate.getPoiBlogTips(poiId, lang);
    }

    @Override
    public final List<CheckDataForUpdate> checkDataForUpdate(List<CheckDataForUpdate> checkList)
    {
        // The whole check list goes out in one call, and the reply list is returned unchanged.
        return delegate.checkDataAndMapUpdate(checkList);
    }

    @Override
    public final DesktopInfo getDesktopInfoByName(long desktopId, String name)
    {
        return RemoteApi.getCountryDesktopInfo(desktopId, name);
    }
}
