/*
 * Declares Koin modules that open one Room database, take its two DAOs from it and wrap them in a
 * repository, each kept as a single shared instance, and register three view models. Koin resolves
 * each get() by the parameter type expected, so definitions are built lazily on first request and
 * their order here does not matter.
 */
package com.galbetro.fakegps.di

import android.app.Application
import androidx.room.Room
import com.galbetro.fakegps.data.local.room.AppRoomDatabase
import com.galbetro.fakegps.data.local.room.dao.FavouriteDao
import com.galbetro.fakegps.data.local.room.dao.HistoriesDao
import com.galbetro.fakegps.data.repositories.DatabaseRepository
import com.galbetro.fakegps.presentation.favourite.FavouritesViewModel
import com.galbetro.fakegps.presentation.histories.HistoriesViewModel
import com.galbetro.fakegps.presentation.maps.MapsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val databaseModule = module {
    single { provideDatabase(androidApplication()) }
    single { provideFavouriteDao(get()) }
    single{ provideHistoriesDao(get()) }
    // Each get() is matched by parameter type, so the two DAOs cannot be swapped.
    single { provideDatabaseRepository(get(),get()) }
}

val viewModelModule = module {
    viewModel { MapsViewModel(get()) }
    viewModel { FavouritesViewModel(get()) }
    viewModel { HistoriesViewModel(get()) }
}

private fun provideDatabase(application: Application): AppRoomDatabase {
    return Room.databaseBuilder(application, AppRoomDatabase::class.java, "fake_location_database")
        .fallbackToDestructiveMigration()
        .build()
}

private fun provideFavouriteDao(database: AppRoomDatabase): FavouriteDao {
    return database.favouriteDao
}

private fun provideHistoriesDao(database: AppRoomDatabase): HistoriesDao {
    return database.historiesDao
}

private fun provideDatabaseRepository(favouriteDao: FavouriteDao, historiesDao: HistoriesDao): DatabaseRepository {
    return DatabaseRepository(favouriteDao, historiesDao)
}
